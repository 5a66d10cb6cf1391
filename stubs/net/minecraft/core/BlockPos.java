// Stand-in for Minecraft 1.20.1's BlockPos: an immutable block position, packable into a long.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { return x; }

    public int m_123342_() { return y; }

    public int m_123343_() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

    public BlockPos below() { return m_7918_(0, -1, 0); }

    public BlockPos m_7949_() { return this; }

    // 26 bits of x, 26 of z and 12 of y.
    public long m_121878_() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos m_274446_(Position p) { return containing(p.x(), p.y(), p.z()); }

    public boolean m_203195_(Position p, double distance) {
        double dx = x + 0.5 - p.x(), dy = y + 0.5 - p.y(), dz = z + 0.5 - p.z();
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    /**
     * Each position is a new BlockPos here, with x changing fastest, then z, then y; Minecraft
     * instead reuses one mutable position, which callers must copy, and steps x, then y, then z.
     */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        List<BlockPos> all = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) all.add(new BlockPos(x, y, z));
        return all;
    }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
