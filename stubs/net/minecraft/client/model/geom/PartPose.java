// Stand-in for Minecraft 1.20.1's PartPose: where a model part sits in its parent, in pixels.
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z) {
    public static final PartPose f_171404_ = new PartPose(0, 0, 0);

    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z); }
}
