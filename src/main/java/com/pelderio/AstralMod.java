package com.pelderio;

import com.pelderio.config.AstralConfig;
import com.pelderio.pillow.PillowNetwork;
import com.pelderio.registry.ModBlocks;
import com.pelderio.registry.ModCreativeTabs;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModEntities;
import com.pelderio.registry.ModItems;
import com.pelderio.registry.ModMenus;
import com.pelderio.registry.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class Forge constructs: registers the mod's registries on the mod bus, its common config and
 * its packet channel.
 */
@Mod("astral")
public final class AstralMod {
    /**
     * Each register must be hooked to the mod bus here in the constructor, before the bus fires
     * its registry events; a register left out never resolves its objects.
     */
    public AstralMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Blocks and items go first so the altar's block item finds its block.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);

        // LoadingTest expects this to be the mod's only config: COMMON, named astral.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AstralConfig.SPEC);
        PillowNetwork.register();
    }
}
