// Stand-in for Minecraft 1.20.1's BlockState: a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_60795_() { return block instanceof AirBlock; }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        BlockState state = block.f_49792_.withValues(Map.copyOf(changed));
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return state;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    public int getLightEmission() { return block.lightEmission(this); }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.getCollisionShape(this, level, pos, CollisionContext.m_82749_());
    }

    public FluidState getFluidState() { return block.getFluidState(this); }

    /**
     * Values print in the map's own braces and order here, where Minecraft lists them in square
     * brackets as comma-joined name=value pairs.
     */
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
