// Stand-in for Minecraft 1.20.1's CropBlock: a plant with an age from 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A crop stays anywhere here because canSurvive is not overridden, while Minecraft's crops need
 * farmland below and enough light.
 */
public class CropBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    public static final int MAX_AGE = 7;

    public CropBlock(Properties properties) { super(properties.m_60910_()); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(AGE); }

    public boolean m_52307_(BlockState state) { return state.m_61143_(AGE) >= MAX_AGE; }

    // Grows by 2 to 5 stages, as bone meal does.
    public void m_52263_(Level level, BlockPos pos, BlockState state) {
        int age = Math.min(MAX_AGE, state.m_61143_(AGE) + 2 + level.f_46441_.m_188503_(4));
        level.m_7731_(pos, state.m_61124_(AGE, age), 2);
    }
}
