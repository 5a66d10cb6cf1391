// Stand-in for Minecraft 1.20.1's numeric NBT tags (byte 1, int 3, long 4, float 5, double 6).
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
    public NumericTag copy() { return this; }

    public double getAsDouble() { return value.doubleValue(); }
}
