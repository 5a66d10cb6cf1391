// Stand-in for Minecraft 1.20.1's Vec3: an immutable vector of doubles.
package net.minecraft.world.phys;

import net.minecraft.core.Position;

public class Vec3 implements Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public static Vec3 atCenterOf(net.minecraft.core.BlockPos p) { return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5); }

    public double x() { return f_82479_; }

    public double y() { return f_82480_; }

    public double z() { return f_82481_; }

    // The unit vector for a pitch and a yaw in degrees: yaw 0 faces +z (south), 90 faces -x, pitch 90 faces down.
    public static Vec3 m_82498_(float pitch, float yaw) {
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
    }

    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }

    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }

    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_); }

    public Vec3 m_82490_(double s) { return m_82542_(s, s, s); }

    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }

    public double m_82526_(Vec3 v) { return f_82479_ * v.f_82479_ + f_82480_ * v.f_82480_ + f_82481_ * v.f_82481_; }

    public double m_82556_() { return m_82526_(this); }

    public double m_82553_() { return Math.sqrt(m_82556_()); }

    public Vec3 m_82541_() {
        double length = m_82553_();
        return length < 1.0E-4 ? ZERO : m_82490_(1 / length);
    }

    public double distanceToSqr(Vec3 v) { return m_82546_(v).m_82556_(); }

    public double m_82554_(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and NaN equals nothing, unlike Minecraft's Vec3,
        // which compares each coordinate with Double.compare.
        return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_;
    }

    @Override public int hashCode() { return Double.hashCode(f_82479_) * 31 * 31 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_); }

    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
