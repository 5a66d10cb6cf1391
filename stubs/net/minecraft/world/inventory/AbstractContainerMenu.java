// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: slots and data slots, stack moving, and the copy its client sees.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int f_38840_;
    @Nullable private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    // The client's copy of this menu, which broadcastChanges keeps up to date (in-process, in place of packets).
    @Nullable public AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public boolean m_6366_(Player player, int id) { return false; }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    // Sends every slot's stack and every data slot's value to the client's copy.
    public void m_150429_() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size() && i < remote.f_38839_.size(); i++) remote.f_38839_.get(i).set(f_38839_.get(i).m_7993_().m_41777_());
        for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) remote.dataSlots.get(i).m_6422_(dataSlots.get(i).m_6501_());
    }

    // Merges into matching stacks in [start, end), then fills empty slots; the stack shrinks by what moved.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                if (pass == 0 && !there.m_41619_() && ItemStack.m_150942_(there, stack)) {
                    int move = Math.min(slot.getMaxStackSize(stack) - there.m_41613_(), stack.m_41613_());
                    if (move > 0) {
                        there.m_41769_(move);
                        stack.m_41774_(move);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && there.m_41619_() && slot.mayPlace(stack)) {
                    // Unlike the game, which fills the first fitting empty slot and stops, this
                    // keeps filling empty slots until the stack is gone.
                    slot.set(stack.m_41620_(Math.min(slot.getMaxStackSize(stack), stack.m_41613_())));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
