// Stand-in for Minecraft 1.20.1's ModelPart: a baked part that draws its cubes, then its children, under its pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;

public class ModelPart {
    public record Cube(float x, float y, float z, float width, float height, float depth, int u, int v) {}

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose pose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        this.pose = pose;
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
        poseStack.m_85836_();
        // Only offsets here; Minecraft's part also rotates and may be hidden.
        poseStack.m_85837_(pose.x() / 16.0, pose.y() / 16.0, pose.z() / 16.0);
        // Cubes are in pixels, 16 to a block: the buffer gets the pose that maps pixels into the caller's space.
        Matrix4f pixels = new Matrix4f(poseStack.last()).scale(1 / 16.0F);
        for (Cube cube : cubes) buffer.cube(pixels, cube, light, overlay);
        for (ModelPart child : children.values()) child.m_104301_(poseStack, buffer, light, overlay);
        poseStack.m_85849_();
    }
}
