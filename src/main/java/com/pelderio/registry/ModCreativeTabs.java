/*
 * Registers the mod's single creative tab under the astral namespace. The tab's title, icon and
 * contents all look up item RegistryObjects inside lambdas, so the items only have to exist when
 * the tab is built or shown, not when this class loads.
 */
package com.pelderio.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "astral");

    /**
     * The title comes from the translation key itemGroup.astral, so the visible name lives in the
     * language files; the icon is a fresh star staff stack.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register(
            "astral",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.astral"))
                    .m_257737_(() -> new ItemStack(ModItems.STAR_STAFF.get()))
                    .m_257501_((parameters, output) -> {
                        // Entries appear in exactly this order, which differs from the order in
                        // ModItems: for example, the comet hammer comes right after the sun
                        // scepter here. An item registered in ModItems does not appear in the tab
                        // unless it is also listed in this block, and a name listed here must have
                        // a matching RegistryObject.
                        output.m_246326_(ModItems.STAR_STAFF.get());
                        output.m_246326_(ModItems.MOON_BLADE.get());
                        output.m_246326_(ModItems.SUN_SCEPTER.get());
                        output.m_246326_(ModItems.COMET_HAMMER.get());
                        output.m_246326_(ModItems.COURAGE_BLADE.get());
                        output.m_246326_(ModItems.DAWN_SPEAR.get());
                        output.m_246326_(ModItems.ECLIPSE_SCYTHE.get());
                        output.m_246326_(ModItems.AEGIS_AXE.get());
                        output.m_246326_(ModItems.FROST_SCEPTER.get());
                        output.m_246326_(ModItems.GALE_DAGGER.get());
                        output.m_246326_(ModItems.ARCANE_WAND.get());
                        output.m_246326_(ModItems.MAGIC_PILLOW.get());
                        output.m_246326_(ModItems.WISH_ALTAR.get());
                        output.m_246326_(ModItems.WISH_COMPASS.get());
                        output.m_246326_(ModItems.ESSENCE_GREEN.get());
                        output.m_246326_(ModItems.ESSENCE_RED.get());
                        output.m_246326_(ModItems.ESSENCE_YELLOW.get());
                        output.m_246326_(ModItems.ESSENCE_VIOLET.get());
                        output.m_246326_(ModItems.ESSENCE_GOLD.get());
                        output.m_246326_(ModItems.ESSENCE_DARK.get());
                        output.m_246326_(ModItems.ESSENCE_BLUE.get());
                        output.m_246326_(ModItems.ESSENCE_WHITE.get());
                        output.m_246326_(ModItems.ESSENCE_PINK.get());
                        output.m_246326_(ModItems.ESSENCE_ORANGE.get());
                        output.m_246326_(ModItems.ESSENCE_RAINBOW.get());
                        output.m_246326_(ModItems.ESSENCE_CYAN.get());
                        output.m_246326_(ModItems.ESSENCE_SILVER.get());
                        output.m_246326_(ModItems.ESSENCE_LIME.get());
                        output.m_246326_(ModItems.ESSENCE_MAGENTA.get());
                        output.m_246326_(ModItems.ARCHON_SPAWN_EGG.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
