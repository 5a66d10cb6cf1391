// Stand-in for Minecraft 1.20.1's ModelLayers: the vanilla layer the mod uses, the plain humanoid body.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171223_ = new ModelLayerLocation(new ResourceLocation("player"), "main");
}
