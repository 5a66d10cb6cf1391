// Stand-in for Minecraft 1.20.1's AirBlock: empty space, with no shape and no drops.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AirBlock extends Block {
    public AirBlock(Properties properties) { super(properties); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83040_(); }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }

    @Override public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return true; }

    @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) { return List.of(); }
}
