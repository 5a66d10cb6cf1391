// Stand-in for Minecraft 1.20.1's MultiBufferSource: a buffer per render type, keeping the cubes drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Matrix4f;

public class MultiBufferSource {
    // pose maps the cube's pixels into the pose stack's base space.
    public record Drawn(RenderType type, Matrix4f pose, ModelPart.Cube cube, int light) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public VertexConsumer m_6299_(RenderType type) { return (pose, cube, light, overlay) -> drawn.add(new Drawn(type, new Matrix4f(pose), cube, light)); }
}
