// Stand-in for Minecraft 1.20.1's VertexConsumer: takes each cube a model part draws, with its pose (no OpenGL).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Matrix4f;

public interface VertexConsumer {
    void cube(Matrix4f pose, ModelPart.Cube cube, int light, int overlay);
}
