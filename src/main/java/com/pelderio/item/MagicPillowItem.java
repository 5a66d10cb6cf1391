/*
 * Defines a single-stack item of Rarity.EPIC that reports HEAD as its equipment slot but accepts
 * any slot of ARMOR type. On the server with a ServerPlayer, using it passes the held stack to
 * PillowActions.openPocket; on every side it returns m_19092_ with level.m_5776_(). The tooltip is
 * built entirely from translation keys under tooltip.astral.magic_pillow, with a heading and a
 * description for each armour slot name.
 */
package com.pelderio.item;

import com.pelderio.pillow.PillowActions;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** The player's pillow. Worn as a helmet; right-click opens its pocket. */
public class MagicPillowItem extends Item {

    public MagicPillowItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, Entity entity) {
        // Any ARMOR-type slot passes, not just HEAD, so chest, legs and feet slots accept it even
        // though getEquipmentSlot returns HEAD.
        return slot.m_20743_() == EquipmentSlot.Type.ARMOR;
    }

    @Nullable
    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return EquipmentSlot.HEAD;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Both tests are needed: f_46443_ gates the side, and the pattern binds the ServerPlayer
        // that openPocket requires.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            PillowActions.openPocket(sp, stack);
        }
        // Returned whether or not openPocket ran.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, independent of its data.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.astral.magic_pillow.intro")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
        // Each slot adds a heading line and then a .desc line. For head, that is
        // tooltip.astral.magic_pillow.head in gold, then tooltip.astral.magic_pillow.head.desc in
        // gray. All eight keys need language entries, or the raw key is shown.
        String[] slots = {"head", "chest", "legs", "feet"};
        for (String slot : slots) {
            tooltip.add(Component.m_237115_("tooltip.astral.magic_pillow." + slot).m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237115_("tooltip.astral.magic_pillow." + slot + ".desc")
                    .m_130940_(ChatFormatting.GRAY));
        }
        // Comes last, after all eight slot lines.
        tooltip.add(Component.m_237115_("tooltip.astral.magic_pillow.keys").m_130940_(ChatFormatting.AQUA));
    }
}
