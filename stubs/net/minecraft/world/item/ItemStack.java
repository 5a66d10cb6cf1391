// Stand-in for Minecraft 1.20.1's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int amount) { count += amount; }

    public void m_41774_(int amount) { count -= amount; }

    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, count);
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return split;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    @Nullable public CompoundTag getTag() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.m_41619_() && b.m_41619_() || m_150942_(a, b) && a.m_41613_() == b.m_41613_();
    }

    /**
     * The stack's tag is not read; Minecraft uses the modifiers stored there, when present,
     * instead of the item's.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) { return m_41720_().m_7167_(slot); }

    public boolean isCorrectToolForDrops(BlockState state) { return m_41720_().isCorrectToolForDrops(state); }

    public boolean canEquip(EquipmentSlot slot, Entity entity) { return m_41720_().canEquip(this, slot, entity); }

    public void hurtEnemy(LivingEntity target, Player attacker) { m_41720_().m_7579_(this, target, attacker); }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.putByte("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        // Errors here propagate; Minecraft's of catches a failure while reading, such as a
        // malformed id, and returns the empty stack.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.AIR) return f_41583_;
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.contains("tag")) stack.tag = in.getCompound("tag").copy();
        return stack;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
