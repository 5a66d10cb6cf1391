package com.pelderio.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's sound events under the astral namespace. Each event's location is astral
 * plus the same name as its registry entry, and its sound files are found through that location.
 */
public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "astral");

    public static final RegistryObject<SoundEvent> WISH_SPAWN = register("wish.spawn");
    public static final RegistryObject<SoundEvent> WISH_GRANT = register("wish.grant");
    public static final RegistryObject<SoundEvent> WISH_GRANT_RARE = register("wish.grant_rare");
    public static final RegistryObject<SoundEvent> ALTAR_SUMMON = register("altar.summon");
    public static final RegistryObject<SoundEvent> WISH_SHOWER = register("wish.shower");

    private ModSounds() {
    }

    /**
     * Builds a variable-range event for astral:name, such as astral:wish.spawn. A new sound needs
     * only a call to this and a matching sound definition.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("astral", name)));
    }
}
