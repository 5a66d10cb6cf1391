// Stand-in for Minecraft 1.20.1's AABB: an axis-aligned box, with the intersection and segment clip the host needs.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB(Vec3 a, Vec3 b) { this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_); }

    public AABB m_82400_(double d) { return m_82377_(d, d, d); }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    // Grows the box on the side the vector points to.
    public AABB m_82369_(Vec3 v) {
        return new AABB(minX + Math.min(0, v.f_82479_), minY + Math.min(0, v.f_82480_), minZ + Math.min(0, v.f_82481_),
                maxX + Math.max(0, v.f_82479_), maxY + Math.max(0, v.f_82480_), maxZ + Math.max(0, v.f_82481_));
    }

    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(Vec3 p) {
        return p.f_82479_ >= minX && p.f_82479_ < maxX && p.f_82480_ >= minY && p.f_82480_ < maxY
                && p.f_82481_ >= minZ && p.f_82481_ < maxZ;
    }

    // Where the segment from a to b first enters the box, if it does.
    public Optional<Vec3> clip(Vec3 a, Vec3 b) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double[] from = {a.f_82479_, a.f_82480_, a.f_82481_}, d = {b.f_82479_ - from[0], b.f_82480_ - from[1], b.f_82481_ - from[2]};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (from[i] < lo[i] || from[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t1 = (lo[i] - from[i]) / d[i], t2 = (hi[i] - from[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return Optional.empty();
        }
        return Optional.of(new Vec3(from[0] + d[0] * enter, from[1] + d[1] * enter, from[2] + d[2] * enter));
    }

    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
