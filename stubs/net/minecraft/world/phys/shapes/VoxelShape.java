// Stand-in for Minecraft 1.20.1's VoxelShape: a union of boxes in block-local coordinates (0 to 1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public List<AABB> toAabbs() { return boxes; }

    /**
     * A zero-size box still counts as a shape here; Minecraft turns it into the empty shape.
     */
    public boolean isEmpty() { return boxes.isEmpty(); }
}
