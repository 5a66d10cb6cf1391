// Stand-in for Minecraft 1.20.1's BlockHitResult: a ray's hit on a block face, or its miss at the end point.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(location, direction, pos, false, inside); }

    /**
     * The inside flag is accepted but not stored, whereas Minecraft keeps it and reports it from
     * isInside.
     */
    private BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss, boolean inside) {
        super(location);
        this.direction = direction;
        this.pos = pos;
        this.miss = miss;
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(location, direction, pos, true, false);
    }

    public BlockPos getBlockPos() { return pos; }

    public Direction getDirection() { return direction; }

    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
