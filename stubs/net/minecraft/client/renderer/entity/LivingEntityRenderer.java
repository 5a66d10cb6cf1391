// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: turns to the body's yaw, stands the model up, scales and draws it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends HumanoidModel<T>> extends EntityRenderer<T> {
    protected final M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        // Shadow radius ignored here; Minecraft draws a shadow that size.
        this.model = model;
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {}

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        // The model faces -z with y down and its feet 1.5 blocks below the origin.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_)));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_85837_(0.0, -1.5, 0.0);
        model.root.m_104301_(poseStack, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }
}
