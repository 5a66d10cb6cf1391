/*
 * Builds a pillow-shaped mesh from a flat "body" part, four corner "puff" parts and a small
 * "button", and draws it with one texture from the astral namespace. createLayer supplies the
 * definition. render fetches the built part tree through LAYER, keeps it in a static field after
 * the first lookup, and draws it between m_85836_ and m_85849_ on the pose stack.
 */
package com.pelderio.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Modelo de cojin esponjoso: cuerpo aplastado + bultitos en las esquinas + boton. */
public final class PillowModel {

    /**
     * The same key that root() looks up, so the definition from createLayer must be available
     * under it before the first render call.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("astral", "magic_pillow"), "main");

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("astral", "textures/entity/magic_pillow.png");

    /**
     * Filled by the first root() call and never cleared in this class, so every later render
     * reuses that same part tree.
     */
    private static ModelPart cached;

    private PillowModel() {}

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8.0F, -2.0F, -6.0F, 16.0F, 4.0F, 12.0F),
                PartPose.f_171404_);

        // All four puffs share identical box arguments. Only the texture offset pair (stepping by
        // 12 along row 16) and the pose differ, placing one at each sign combination of x ±7.5 and
        // z ±5.5; for example, puff0 sits at (-7.5, 0, -5.5).
        root.m_171599_("puff0", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171481_(-1.5F, -2.5F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.m_171419_(-7.5F, 0.0F, -5.5F));
        root.m_171599_("puff1", CubeListBuilder.m_171558_()
                .m_171514_(12, 16).m_171481_(-1.5F, -2.5F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.m_171419_(7.5F, 0.0F, -5.5F));
        root.m_171599_("puff2", CubeListBuilder.m_171558_()
                .m_171514_(24, 16).m_171481_(-1.5F, -2.5F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.m_171419_(-7.5F, 0.0F, 5.5F));
        root.m_171599_("puff3", CubeListBuilder.m_171558_()
                .m_171514_(36, 16).m_171481_(-1.5F, -2.5F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.m_171419_(7.5F, 0.0F, 5.5F));

        // Offset 48,16 follows puff3's 36,16, keeping all the small parts on the same row.
        root.m_171599_("button", CubeListBuilder.m_171558_()
                .m_171514_(48, 16).m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 1.0F, 1.0F),
                PartPose.f_171404_);

        // The 64 and 32 bound the texture offsets used above, whose x values reach 48 and whose y
        // values reach 16.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private static ModelPart root() {
        if (cached == null) {
            cached = Minecraft.m_91087_().m_167973_().m_171103_(LAYER);
        }
        return cached;
    }

    /** Dibuja el cojin escalado; X e Y se invierten para ponerlo del derecho en espacio de modelo. */
    public static void render(PoseStack poseStack, MultiBufferSource buffers, int light,
                              float sx, float sy, float sz) {
        poseStack.m_85836_();
        // Only x and y are negated, while z keeps its sign; for example, sx = sy = sz = 1 scales
        // by (-1, -1, 1).
        poseStack.m_85841_(-sx, -sy, sz);
        root().m_104301_(poseStack, buffers.m_6299_(RenderType.m_110458_(TEXTURE)),
                light, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }
}
