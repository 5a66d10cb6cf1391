// Stand-in for Minecraft 1.20.1's FluidState: the fluid in a block and its level (0 is a source).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid getType, int level) {
    public static final FluidState EMPTY = new FluidState(Fluids.EMPTY, 0);

    public boolean m_205070_(TagKey<Fluid> tag) { return getType.is(tag); }

    public boolean isEmpty() { return getType == Fluids.EMPTY; }
}
