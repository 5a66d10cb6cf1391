/*
 * Registers the pocket menu type. The client factory ignores the extra data buffer and opens a
 * PocketMenu with no pocket, so the client learns slot contents and the page number only through
 * menu sync.
 */
package com.pelderio.registry;

import com.pelderio.pillow.PocketMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "astral");

    public static final RegistryObject<MenuType<PocketMenu>> POCKET =
            MENUS.register("pocket", () -> IForgeMenuType.create(
                    (id, inv, buf) -> new PocketMenu(id, inv)));

    private ModMenus() {
    }
}
