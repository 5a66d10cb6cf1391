// Stand-in for Minecraft 1.20.1's GuiGraphics: keeps each blit and string drawn, placed on the screen by its pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    public record Text(String text, int x, int y, int color) {}

    public final PoseStack pose = new PoseStack();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        Vector3f at = place(x, y);
        blits.add(new Blit(texture, (int) at.x, (int) at.y, u, v, width, height));
    }

    // Returns the x where the text ends.
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = place(x, y);
        // The shadow flag is ignored here; Minecraft draws the shadow.
        texts.add(new Text(text, (int) at.x, (int) at.y, color));
        return x + font.m_92895_(text);
    }

    private Vector3f place(int x, int y) { return pose.last().transformPosition(new Vector3f(x, y, 0)); }
}
