// Stand-in for Minecraft 1.20.1's LayerDefinition: a mesh and the size of its texture, baked into model parts.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh, textureWidth, textureHeight); }

    /**
     * Ignores texture size, unlike Minecraft.
     */
    public ModelPart bake() { return mesh.m_171576_().bake(); }
}
