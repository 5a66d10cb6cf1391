// Stand-in for Minecraft 1.20.1's Screen: a titled screen the size of the window, with its buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    public final List<Button> buttons = new ArrayList<>();
    public Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;

    protected Screen(Component title) { this.title = title; }

    // On opening: takes the client, its font and the window size, then lays the widgets out.
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        buttons.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends Button> T m_142416_(T button) {
        buttons.add(button);
        return button;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button b : buttons) graphics.m_280056_(f_96547_, b.message().getString(), b.x(), b.y(), 0xFFFFFF, true);
    }

    /**
     * Draws nothing here; Minecraft fills the background behind the screen.
     */
    public void m_280273_(GuiGraphics graphics) {}
}
