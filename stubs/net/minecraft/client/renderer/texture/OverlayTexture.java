// Stand-in for Minecraft 1.20.1's OverlayTexture: the packed overlay coordinates (u 0, v 10) that tint nothing.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
