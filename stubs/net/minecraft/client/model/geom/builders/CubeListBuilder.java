// Stand-in for Minecraft 1.20.1's CubeListBuilder: a model part's boxes, with their texture offsets.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new ModelPart.Cube(x, y, z, width, height, depth, u, v));
        return this;
    }
}
