// Stand-in for Minecraft 1.20.1's Item (with Forge's equipment hooks): stack size, rarity and the behaviour items override.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    protected static final UUID f_41374_ = UUID.fromString("7C0B9C21-3B3E-4F0B-8D8A-5A1B2C3D4E01");
    protected static final UUID f_41375_ = UUID.fromString("7C0B9C21-3B3E-4F0B-8D8A-5A1B2C3D4E02");
    private final int maxStackSize;
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    protected static void registerBlockItem(Block block, Item item) { BY_BLOCK.put(block, item); }

    @Override public Item m_5456_() { return this; }

    public int getMaxStackSize() { return maxStackSize; }

    public String getDescriptionId() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return "item." + key.getNamespace() + "." + key.getPath();
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Minecraft's use starts eating when the item is food and the player can eat; here it
        // always passes.
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    /**
     * Always false here; Minecraft's gives true for enchanted stacks.
     */
    public boolean m_5812_(ItemStack stack) { return false; }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    public boolean isCorrectToolForDrops(BlockState state) { return false; }

    // Forge: the slot a worn item goes to, or null for none in particular.
    @Nullable public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }

    // Forge: whether the item may be worn in a slot; by default only in the slot it goes to.
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, Entity entity) { return getEquipmentSlot(stack) == slot; }

    /**
     * Gives the whole key with its namespace; Minecraft's gives only the path.
     */
    @Override public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }

        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }

        public Properties m_41486_() { fireResistant = true; return this; }
    }
}
