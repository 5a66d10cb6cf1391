// Stand-in for Minecraft 1.20.1's BlockStateProperties: the shared properties the mod and the host blocks use.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    // A level from 0 to 15 (light for the astral light, fluid level for water, 0 being a source).
    public static final IntegerProperty f_61422_ = IntegerProperty.m_61631_("level", 0, 15);
    public static final IntegerProperty AGE_7 = IntegerProperty.m_61631_("age", 0, 7);

    private BlockStateProperties() {}
}
