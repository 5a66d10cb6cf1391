// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the mod and the host's flat world use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block f_50016_ = Block.register("air", new AirBlock(Properties.m_284310_().m_60910_().m_280170_()));
    public static final Block STONE = Block.register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block DIRT = Block.register("dirt", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    /**
     * Glowstone gets no strength here, so its destroy time is 0, while Minecraft gives it 0.3.
     */
    public static final Block GLOWSTONE = Block.register("glowstone", new Block(Properties.m_284310_().m_60953_(state -> 15)));
    public static final Block f_49990_ = Block.register("water", new LiquidBlock(Properties.m_284310_().m_280170_()));
    public static final Block f_50449_ = Block.register("frosted_ice", new FrostedIceBlock(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    public static final Block WHEAT = Block.register("wheat", new CropBlock(Properties.m_284310_()));

    private Blocks() {}
}
