// Stand-in for Minecraft 1.20.1's FrostedIceBlock: ice that melts back to water on its scheduled tick.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public class FrostedIceBlock extends Block {
    public FrostedIceBlock(Properties properties) { super(properties); }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Melts on any tick, where Minecraft's frosted ice first ages through stages.
        level.m_46597_(pos, Blocks.f_49990_.m_49966_());
    }

    @Override public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) { return List.of(); }
}
