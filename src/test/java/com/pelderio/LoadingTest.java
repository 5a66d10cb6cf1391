/*
 * Checks what loading the mod leaves behind. Every RegistryObject field in the six holders must
 * resolve, the main creative tab must list its items in a fixed order with the staff as its icon,
 * and the mod must carry exactly one common config. The holders are scanned by reflection, so
 * adding a public RegistryObject field changes the expected total.
 */
package com.pelderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelderio.config.AstralConfig;
import com.pelderio.registry.ModBlocks;
import com.pelderio.registry.ModCreativeTabs;
import com.pelderio.registry.ModEffects;
import com.pelderio.registry.ModEntities;
import com.pelderio.registry.ModItems;
import com.pelderio.registry.ModMenus;
import com.pelderio.registry.ModSounds;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
    @Test
    void theModLoadsItsRegistriesTabAndConfig() throws Exception {
        int resolved = 0;
        for (Class<?> holder : List.of(ModBlocks.class, ModItems.class, ModEffects.class, ModEntities.class, ModMenus.class, ModSounds.class)) {
            // getFields yields only public fields, and f.get(null) reads them as statics; values
            // that are not RegistryObjects are skipped.
            for (Field f : holder.getFields()) {
                if (f.get(null) instanceof RegistryObject<?> object) {
                    assertTrue(object.isPresent(), object.getId() + " resolves");
                    resolved++;
                }
            }
        }
        // The expected total of 57 is written as one term per holder, in the order the list gives
        // the holders.
        assertEquals(2 + 30 + 17 + 2 + 1 + 5, resolved);

        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        // Contents are built before they are read. Of the 30 entries, the staff comes first, the
        // pillow at index 11 and the spawn egg last at index 29.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
        assertEquals(30, items.size());
        assertEquals(ModItems.STAR_STAFF.get(), items.get(0));
        assertEquals(ModItems.MAGIC_PILLOW.get(), items.get(11));
        assertEquals(ModItems.ARCHON_SPAWN_EGG.get(), items.get(29));
        assertEquals(ModItems.STAR_STAFF.get(), tab.getIconItem().m_41720_());
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, AstralConfig.SPEC, "astral")), ModLoader.getMods().get("astral").getConfigs());
    }
}
