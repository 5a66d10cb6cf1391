// Stand-in for Minecraft 1.20.1's Shapes: the empty shape, the full block, boxes and their union.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    private Shapes() {}

    public static VoxelShape m_83040_() { return EMPTY; }

    public static VoxelShape block() { return BLOCK; }

    /**
     * Reversed bounds are swapped here, where Minecraft's box throws IllegalArgumentException.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        for (VoxelShape s : others) boxes.addAll(s.toAabbs());
        return new VoxelShape(List.copyOf(boxes));
    }
}
