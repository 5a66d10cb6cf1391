// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: a menu's screen: a centred frame with its labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    public final T f_97732_;
    public int f_97726_ = 176;
    public int f_97727_ = 166;
    public int f_97731_ = f_97727_ - 94;
    public int f_97735_;
    public int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Only the labels are drawn in the menu's translated space here, unlike Minecraft, which
        // also draws the menu's slots, the hovered slot's highlight and the carried stack in that
        // space.
        graphics.pose.m_85836_();
        graphics.pose.m_85837_(f_97735_, f_97736_, 0);
        m_280003_(graphics, mouseX, mouseY);
        graphics.pose.m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280056_(f_96547_, title.getString(), 8, 6, 0x404040, false);
        graphics.m_280056_(f_96547_, Component.m_237115_("container.inventory").getString(), 8, f_97731_, 0x404040, false);
    }

    // The hovered slot's tooltip: the mouse is over no slot here.
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}
}
