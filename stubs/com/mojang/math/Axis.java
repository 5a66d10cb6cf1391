// Stand-in for Minecraft 1.20.1's Axis: +X (f_252529_), +Y (f_252436_), +Z (f_252403_), degrees to JOML rotations.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis f_252529_ = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    Axis f_252436_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    Axis f_252403_ = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    Quaternionf m_252977_(float degrees);
}
