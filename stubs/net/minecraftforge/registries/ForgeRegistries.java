// Stand-in for Forge's ForgeRegistries: the game's registries, also found by their registry key.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only seven registries exist here, far fewer than Forge's; ModLoader posts RegisterEvent just for
 * these keys, so a DeferredRegister for any other registry is not filled at load.
 */
public final class ForgeRegistries {
    // Every registry by key, in the order their registry events fire: blocks, items, ..., creative tabs last.
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public static final IForgeRegistry<Block> BLOCKS = create(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = create(Registries.ITEM);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create(Registries.MOB_EFFECT);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create(Registries.SOUND_EVENT);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create(Registries.MENU);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

    private ForgeRegistries() {}

    private static <V> IForgeRegistry<V> create(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        IForgeRegistry<V> registry = (IForgeRegistry<V>) ALL.get(key);
        if (registry == null) throw new IllegalArgumentException("No registry " + key);
        return registry;
    }

    public static Iterable<ResourceKey<?>> keysInEventOrder() { return ALL.keySet(); }
}
