/*
 * Shows a PocketMenu as a container screen whose height grows with PocketMenu.ROWS, painting two
 * slices of the generic_54 texture plus a page label. The "<" and ">" buttons pass ids 0 and 1,
 * together with the menu's f_38840_, to m_105208_. The label is read from the menu's getPage on
 * each draw, so it only changes when the menu's page changes.
 */
package com.pelderio.client;

import com.pelderio.pillow.PocketMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Ventana del bolsillo magico: 3 paginas con botones < >. */
public class PocketScreen extends AbstractContainerScreen<PocketMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("textures/gui/container/generic_54.png");

    public PocketScreen(PocketMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Height grows by 18 per row; for example, six rows would give 114 + 108 = 222, and the
        // next line would then set 222 - 94 = 128.
        this.f_97727_ = 114 + PocketMenu.ROWS * 18;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The buttons are 14 wide, at 44 and 28 from the right, which leaves a 2-pixel gap between
        // "<" (ending 30 in) and ">".
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> click(0))
                .m_252987_(f_97735_ + f_97726_ - 44, f_97736_ + 4, 14, 12).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> click(1))
                .m_252987_(f_97735_ + f_97726_ - 28, f_97736_ + 4, 14, 12).m_253136_());
    }

    private void click(int id) {
        // If either reference is null, the click is silently dropped.
        if (f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the inherited drawing and m_280072_ after it, so their output
        // layers in that order.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Integer division centres the panel, rounding odd leftovers down.
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;
        graphics.m_280218_(TEXTURE, x, y, 0, 0, f_97726_, PocketMenu.ROWS * 18 + 17);
        // The bottom slice is taken from v = 126 and placed directly below the top slice, whose
        // height depends on ROWS.
        graphics.m_280218_(TEXTURE, x, y + PocketMenu.ROWS * 18 + 17, 0, 126, f_97726_, 96);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        // Pages are shown 1-based; page 0 displays as "1/" followed by PAGES.
        String page = (f_97732_.getPage() + 1) + "/" + PocketMenu.PAGES;
        // The label is right-aligned so it ends 48 pixels from the right, just left of the "<"
        // button, which starts 44 pixels in.
        graphics.m_280056_(f_96547_, page, f_97726_ - 48 - f_96547_.m_92895_(page), 6, 0x404040, false);
    }
}
