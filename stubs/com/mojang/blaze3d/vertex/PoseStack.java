// Stand-in for Minecraft 1.20.1's PoseStack: a stack of JOML pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Holds bare matrices with no normal matrix, so last() gives a Matrix4f where Minecraft gives a
 * Pose.
 */
public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>(List.of(new Matrix4f()));

    public void m_85836_() { poses.push(new Matrix4f(poses.peek())); }

    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("Popped more poses than were pushed");
        poses.pop();
    }

    public void m_85837_(double x, double y, double z) { poses.peek().translate((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) { poses.peek().scale(x, y, z); }

    public void m_252781_(Quaternionf rotation) { poses.peek().rotate(rotation); }

    public Matrix4f last() { return poses.peek(); }

    public int depth() { return poses.size() - 1; }
}
