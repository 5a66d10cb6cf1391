/*
 * Draws ArchonEntity with the standard humanoid model and picks its skin by the entity's Fear. The
 * static block builds one texture path per Fear from its id(), and m_7546_ stretches the model to
 * 1.1 times its height.
 */
package com.pelderio.client;

import com.pelderio.archon.ArchonEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders the Archon with a per-fear skin. */
public class ArchonRenderer extends HumanoidMobRenderer<ArchonEntity, HumanoidModel<ArchonEntity>> {

    /**
     * Indexed by Fear ordinal, so the lookup in m_5478_ stays aligned with values() order.
     */
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[ArchonEntity.Fear.values().length];

    static {
        for (ArchonEntity.Fear fear : ArchonEntity.Fear.values()) {
            TEXTURES[fear.ordinal()] = new ResourceLocation("astral", "textures/entity/archon_" + fear.id() + ".png");
        }
    }

    public ArchonRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius handed to HumanoidMobRenderer.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(ArchonEntity entity) {
        return TEXTURES[entity.getFear().ordinal()];
    }

    @Override
    protected void m_7546_(ArchonEntity entity, PoseStack poseStack, float partialTick) {
        // Slightly taller than a player.
        poseStack.m_85841_(1.0F, 1.1F, 1.0F);
    }
}
