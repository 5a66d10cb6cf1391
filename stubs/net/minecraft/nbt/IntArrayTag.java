// Stand-in for Minecraft 1.20.1's IntArrayTag, which also carries UUIDs as four ints.
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return 11; }

    public IntArrayTag copy() { return new IntArrayTag(value.clone()); }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && java.util.Arrays.equals(t.value, value); }

    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
}
