// Stand-in for Minecraft 1.20.1's Heightmap: which blocks count when finding a column's top.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /**
     * Minecraft also has WORLD_SURFACE_WG, OCEAN_FLOOR_WG and OCEAN_FLOOR; this stub lacks them.
     */
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
