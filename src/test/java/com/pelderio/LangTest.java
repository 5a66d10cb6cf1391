/*
 * Checks that every text the mod shows has English and that each wish effect has an icon.
 * Components are gathered into one list from three sources: what each astral-namespace item writes
 * through m_7373_, the name, message and (for rare kinds) rare-falling keys of every WishKind, and
 * the eight compass directions. The last loop fails on any component whose string still equals its
 * key, because an untranslated key shows as the key itself.
 */
package com.pelderio;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelderio.wish.WishKind;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LangTest extends ModTest {
    @Test
    void tooltipsWishesAndDirectionsReadInEnglishAndWishEffectsHaveIcons() {
        List<Component> texts = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (ForgeRegistries.ITEMS.getKey(item).getNamespace().equals("astral")) item.m_7373_(new ItemStack(item), level, texts, TooltipFlag.NORMAL);
        }
        // The bound is 11 × 3 = 33, so this fails when the items wrote 33 lines or fewer, before
        // any wish or direction keys are added.
        assertTrue(texts.size() > 11 * 3);
        for (WishKind kind : WishKind.values()) {
            texts.add(Component.m_237115_("wish.astral." + kind.id()));
            texts.add(Component.m_237115_("message.astral.wish_" + kind.id()));
            if (kind.rare) texts.add(Component.m_237115_("message.astral.wish_rare_falling." + kind.id()));
            // The icon path comes from the effect's registry path, so renaming an effect also
            // needs a texture under the new name.
            String icon = "assets/astral/textures/mob_effect/" + ForgeRegistries.MOB_EFFECTS.getKey(kind.effect()).getPath() + ".png";
            assertNotNull(LangTest.class.getClassLoader().getResource(icon), "no icon " + icon);
        }
        for (String direction : List.of("n", "ne", "e", "se", "s", "sw", "w", "nw")) texts.add(Component.m_237115_("direction.astral." + direction));
        for (Component text : texts) assertNotEquals(text.getKey(), text.getString(), "no English for " + text.getKey());
    }
}
