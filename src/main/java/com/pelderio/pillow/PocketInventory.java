/*
 * A 162-slot container that runs the owner's onChange callback on its tracked changes. Items are
 * merged in with add, saved and loaded as a tag, and reached through the standard Container slot
 * methods.
 */
package com.pelderio.pillow;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Yastığın cep envanteri; her değişiklik onChange ile bildirilir. */
public class PocketInventory implements Container {

    public static final int SIZE = 162; // 9x18

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SIZE, ItemStack.f_41583_);
    private final Runnable onChange;

    public PocketInventory(Runnable onChange) {
        this.onChange = onChange;
    }

    /** Eşyayı önce aynı yığınlara, sonra boş yuvalara ekler; sığmayan kısmı döndürür. */
    public ItemStack add(ItemStack stack) {
        // Works on a copy, so the caller's stack is left as it was.
        ItemStack rest = stack.m_41777_();
        boolean changed = false;
        // önce mevcut aynı yığınlar
        for (int i = 0; i < SIZE && !rest.m_41619_(); i++) {
            ItemStack slot = items.get(i);
            // Only non-empty slots with the same item and tags take part in the merge pass.
            if (slot.m_41619_() || !ItemStack.m_150942_(slot, rest)) continue;
            int room = slot.m_41741_() - slot.m_41613_();
            if (room <= 0) continue;
            int move = Math.min(room, rest.m_41613_());
            slot.m_41769_(move);
            rest.m_41774_(move);
            changed = true;
        }
        // kalanı boş yuvalara
        for (int i = 0; i < SIZE && !rest.m_41619_(); i++) {
            // Empty slots get pieces of at most one max stack each; e.g. 100 items stacking to 64,
            // with a matching slot holding 50: the first pass moves 14, this pass places 64 then
            // 22, and an empty stack is returned.
            if (items.get(i).m_41619_()) {
                // Splitting takes the moved amount off rest, so rest shrinks by it.
                int move = Math.min(rest.m_41741_(), rest.m_41613_());
                items.set(i, rest.m_41620_(move));
                changed = true;
            }
        }
        // onChange runs once per call, and only if anything moved.
        if (changed) m_6596_();
        return rest;
    }

    public boolean hasEmptySlot() {
        for (ItemStack s : items) if (s.m_41619_()) return true;
        return false;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        ContainerHelper.m_18973_(tag, items);
        return tag;
    }

    public void load(CompoundTag tag) {
        // Loading does not call onChange.
        ContainerHelper.m_18980_(tag, items);
    }

    // ========== Container ==========

    @Override public int m_6643_() { return SIZE; }

    @Override
    public boolean m_7983_() {
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack split = ContainerHelper.m_18969_(items, slot, amount);
        if (!split.m_41619_()) m_6596_();
        return split;
    }

    /**
     * Unlike the split removal, this one does not run onChange.
     */
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Oversized stacks are clamped to the container's max stack size.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override public void m_6596_() { onChange.run(); }

    /**
     * Any player may keep the menu open.
     */
    @Override public boolean m_6542_(Player player) { return true; }

    /**
     * Clearing refills every slot with the empty stack and reports the change.
     */
    @Override public void m_6211_() { items.clear(); m_6596_(); }
}
