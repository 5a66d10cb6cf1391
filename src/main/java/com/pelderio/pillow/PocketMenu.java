/*
 * Builds a paged menu over a pocket inventory: a 6×9 grid shows one of three pages, with the
 * player's 27 main slots and 9 hotbar slots below it. On the server the grid reads through a
 * PageView that shifts each slot index by the current page. On the client a blank 54-slot
 * container fills the grid and gets its contents through menu sync. Button ids 0 and 1 step the
 * page back or forward with wrap-around. The page number is mirrored into a synced data slot so
 * the client can read it through getPage.
 */
package com.pelderio.pillow;

import com.pelderio.registry.ModMenus;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PocketMenu extends AbstractContainerMenu {
    public static final int ROWS = 6;
    /**
     * Menu slots 0..53 are the pocket grid; quick-move uses this bound to tell grid slots from
     * player slots.
     */
    public static final int PAGE_SIZE = ROWS * 9;
    public static final int PAGES = 3;

    /**
     * Only the button handler writes this, and it reaches the client because it is registered at
     * the end of the constructor.
     */
    private final DataSlot pageSlot = DataSlot.m_39401_();

    @Nullable
    private final PageView view;

    public PocketMenu(int id, Inventory playerInv) {
        this(id, playerInv, new SimpleContainer(PAGE_SIZE), null);
    }

    public PocketMenu(int id, Inventory playerInv, PocketInventory pocket) {
        this(id, playerInv, new PageView(pocket));
    }

    /**
     * Lets one PageView be passed twice, as the slot container and as the page controller, since a
     * this(...) call cannot reuse a local variable.
     */
    private PocketMenu(int id, Inventory playerInv, PageView view) {
        this(id, playerInv, view, view);
    }

    private PocketMenu(int id, Inventory playerInv, Container pocket, @Nullable PageView view) {
        super(ModMenus.POCKET.get(), id);
        this.view = view;

        // Grid slot at col, row sits at x = 8 + col*18, y = 18 + row*18.
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(pocket, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }

        // 103 + (6 - 4) * 18 = 139 puts the player rows under the six-row grid; they use inventory
        // indices 9..35, which become menu slots 54..80.
        int y = 103 + (ROWS - 4) * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, y + row * 18));
            }
        }
        // Hotbar indices 0..8 become menu slots 81..89, drawn at y 139 + 58 = 197.
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, y + 58));
        }

        this.m_38895_(pageSlot);
    }

    public int getPage() {
        return pageSlot.m_6501_();
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (view == null) {
            return false;
        }
        int page = view.page;
        if (id == 0) {
            // Wraps both ways: from page 0, id 0 gives floorMod(-1, 3) = 2; from page 2, id 1
            // gives 0.
            page = Math.floorMod(page - 1, PAGES);
        } else if (id == 1) {
            page = Math.floorMod(page + 1, PAGES);
        } else {
            return false;
        }
        view.page = page;
        pageSlot.m_6422_(page);
        // Every grid slot now maps to a different pocket index, so the new contents have to be
        // sent out.
        this.m_150429_();
        return true;
    }

    /**
     * Shift-click: a grid item goes to menu slots 54..89, trying them from the end so the hotbar
     * comes first; a player item goes into grid slots 0..53 from the start. Returns empty when
     * nothing could move, otherwise a copy of the stack as it was before the move.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            if (index < PAGE_SIZE) {
                if (!this.m_38903_(stack, PAGE_SIZE, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stack, 0, PAGE_SIZE, false)) {
                return ItemStack.f_41583_;
            }
            // A fully moved stack leaves the slot emptied; a partly moved one marks the slot
            // changed.
            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    // Exposes one page of the pocket inventory as a container of PAGE_SIZE slots.
    private static class PageView implements Container {
        private final PocketInventory pocket;
        /**
         * Read on every access through map, so switching pages takes effect without rebuilding the
         * slots.
         */
        private int page;

        PageView(PocketInventory pocket) {
            this.pocket = pocket;
        }

        /**
         * Page 1, slot 10 maps to 1*54 + 10 = 64; page 2, slot 53 maps to 161, the top index any
         * page reaches.
         */
        private int map(int slot) {
            return page * PAGE_SIZE + slot;
        }

        @Override
        public int m_6643_() {
            return PAGE_SIZE;
        }

        /**
         * Answers for the whole pocket, not just the page on show.
         */
        @Override
        public boolean m_7983_() {
            return pocket.m_7983_();
        }

        @Override
        public ItemStack m_8020_(int slot) {
            return pocket.m_8020_(map(slot));
        }

        @Override
        public ItemStack m_7407_(int slot, int amount) {
            return pocket.m_7407_(map(slot), amount);
        }

        @Override
        public ItemStack m_8016_(int slot) {
            return pocket.m_8016_(map(slot));
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            pocket.m_6836_(map(slot), stack);
        }

        @Override
        public void m_6596_() {
            pocket.m_6596_();
        }

        @Override
        public boolean m_6542_(Player player) {
            return true;
        }

        @Override
        public void m_6211_() {
        }
    }
}
