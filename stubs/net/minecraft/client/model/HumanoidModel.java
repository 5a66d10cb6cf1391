// Stand-in for Minecraft 1.20.1's HumanoidModel: a head, body, arms and legs, drawn standing (no animation).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart root;

    public HumanoidModel(ModelPart root) { this.root = root; }

    // Model space has y down: the head above the origin, the feet 24 pixels below it; the face looks to -z.
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // No texture offsets are set, so every cube samples from 0,0, unlike Minecraft's.
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -8, -4, 8, 8, 8), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4, 0, -2, 8, 12, 4), PartPose.f_171404_);
        for (int side = -1; side <= 1; side += 2) {
            root.m_171599_(side < 0 ? "right_arm" : "left_arm", CubeListBuilder.m_171558_().m_171481_(-2, -2, -2, 4, 12, 4), PartPose.m_171419_(6 * side, 2, 0));
            root.m_171599_(side < 0 ? "right_leg" : "left_leg", CubeListBuilder.m_171558_().m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(2 * side, 12, 0));
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
