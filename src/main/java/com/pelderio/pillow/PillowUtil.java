/*
 * Static helpers for recognising pillow stacks, checking armor slots for them and giving each
 * stack a lasting UUID.
 */
package com.pelderio.pillow;

import com.pelderio.item.MagicPillowItem;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Yastık yardımcıları: tanıma, takılı olup olmadığı ve eşyaya bağlı kimlik (UUID). */
public final class PillowUtil {
    private PillowUtil() {}

    public static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private static final String ID_KEY = "PillowId";

    public static boolean isPillow(ItemStack stack) {
        // An empty stack's item is not a MagicPillowItem, so empty slots read as no pillow.
        return stack.m_41720_() instanceof MagicPillowItem;
    }

    public static boolean worn(LivingEntity entity, EquipmentSlot slot) {
        return isPillow(entity.m_6844_(slot));
    }

    /** Eşyanın kalıcı kimliği; yoksa oluşturup etiketine yazar. */
    public static UUID ensureId(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // Creates the tag when absent and writes a random UUID once; later calls return the stored
        // one.
        if (!tag.m_128403_(ID_KEY)) tag.m_128362_(ID_KEY, UUID.randomUUID());
        return tag.m_128342_(ID_KEY);
    }
}
