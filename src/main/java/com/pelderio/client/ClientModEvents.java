/*
 * Client-only hooks on the mod event bus. They bind the two entity renderers, the pillow model
 * layer, the three pillow key mappings and the pocket menu screen. The other client classes rely
 * on these registrations having run.
 */
package com.pelderio.client;

import com.pelderio.registry.ModEntities;
import com.pelderio.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * These registration events fire on the mod bus rather than the game bus. Limiting the subscriber
 * to Dist.CLIENT keeps a dedicated server from loading any client class.
 */
@Mod.EventBusSubscriber(modid = "astral", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.WISH.get(), WishRenderer::new);
        event.registerEntityRenderer(ModEntities.ARCHON.get(), ArchonRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(PillowModel.LAYER, PillowModel::createLayer);
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // A key mapping must be registered here before PillowClientEvents can poll it.
        event.register(PillowKeys.SLEEP);
        event.register(PillowKeys.POCKET);
        event.register(PillowKeys.RIDE);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the screen binding on the main thread, because setup handlers can run
        // in parallel.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.POCKET.get(), PocketScreen::new));
    }
}
