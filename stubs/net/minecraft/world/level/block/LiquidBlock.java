// Stand-in for Minecraft 1.20.1's LiquidBlock (water here): no collision, a fluid level, a source fills a bucket.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block implements BucketPickup {
    public static final IntegerProperty f_54688_ = BlockStateProperties.f_61422_;

    public LiquidBlock(Properties properties) { super(properties.m_60910_()); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54688_); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83040_(); }

    @Override public FluidState getFluidState(BlockState state) { return new FluidState(Fluids.WATER, state.m_61143_(f_54688_)); }

    @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) { return List.of(); }

    @Override
    public ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        if (state.m_61143_(f_54688_) != 0) return ItemStack.f_41583_;
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 11);
        return new ItemStack(Items.f_42447_);
    }
}
