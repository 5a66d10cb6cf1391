/*
 * Hooks the mob into Forge's mod event bus for "astral": it gives the entity type the attributes
 * built from createAttributes, and registers an on-ground spawn placement using the
 * MOTION_BLOCKING_NO_LEAVES heightmap and Monster::m_219013_, combined by OR with any other
 * predicate registered for that type.
 */
package com.pelderio.archon;

import com.pelderio.registry.ModEntities;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "astral", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ArchonSetup {

    /**
     * Only static event handlers live here, so instances are never created.
     */
    private ArchonSetup() {}

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.ARCHON.get(), ArchonEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void spawnRules(SpawnPlacementRegisterEvent event) {
        event.register(ModEntities.ARCHON.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_,
                SpawnPlacementRegisterEvent.Operation.OR);
    }
}
