// Stand-in for Minecraft 1.20.1's EntityModelSet: bakes a new model part from a registered layer definition.
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers;

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> layers) { this.layers = layers; }

    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = layers.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.bake();
    }
}
