// Stand-in for Minecraft 1.20.1's BlockEntity: extra data kept at a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) { this.pos = pos; }

    public BlockPos getBlockPos() { return pos; }
}
