// Stand-in for Minecraft 1.20.1's RenderType: the texture a buffer draws with (no GL state).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }
}
