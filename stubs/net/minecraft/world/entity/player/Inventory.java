// Stand-in for Minecraft 1.20.1's Inventory: 36 main slots (0 to 8 the hotbar), four armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    // Fills matching stacks, then empty slots; the stack shrinks by what went in. Returns whether anything did.
    public boolean m_36054_(ItemStack stack) {
        // Merges only into the main slots, in order; Minecraft's add tries the selected slot and
        // the off hand first, and in creative mode voids a stack none of which fit and returns
        // true.
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (ItemStack slot : items) {
            if (stack.m_41619_()) break;
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                int move = Math.min(slot.m_41741_() - slot.m_41613_(), stack.m_41613_());
                if (move > 0) {
                    slot.m_41769_(move);
                    stack.m_41774_(move);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) items.set(i, stack.m_41620_(Math.min(stack.m_41741_(), stack.m_41613_())));
        }
        return stack.m_41613_() < before;
    }

    private List<NonNullList<ItemStack>> compartments() { return List.of(items, armor, offhand); }

    @Override public int m_6643_() { return 41; }

    @Override public boolean m_7983_() { return compartments().stream().allMatch(c -> c.stream().allMatch(ItemStack::m_41619_)); }

    private NonNullList<ItemStack> compartment(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }

    private int local(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : 0; }

    @Override public ItemStack m_8020_(int slot) { return compartment(slot).get(local(slot)); }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        return stack.m_41619_() || amount <= 0 ? ItemStack.f_41583_ : stack.m_41620_(amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        compartment(slot).set(local(slot), ItemStack.f_41583_);
        return stack;
    }

    @Override public void m_6836_(int slot, ItemStack stack) { compartment(slot).set(local(slot), stack); }

    /**
     * Empty here; Minecraft counts the change.
     */
    @Override public void m_6596_() {}

    /**
     * Minecraft refuses a removed or distant player.
     */
    @Override public boolean m_6542_(Player player) { return true; }

    @Override public void m_6211_() { compartments().forEach(NonNullList::clear); }
}
