// Stand-in for Minecraft 1.20.1's MenuScreens: the screen each menu type opens with on the client.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // A second registration replaces the first here; Minecraft throws on a duplicate.
        SCREENS.put(type, constructor);
    }

    // Opens the client's copy of a menu in its screen; with no screen registered nothing opens.
    @Nullable
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> M open(MenuType<M> type, int containerId, Minecraft minecraft, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        if (constructor == null) return null;
        Inventory inventory = minecraft.f_91074_.m_150109_();
        M menu = type.create(containerId, inventory);
        minecraft.f_91074_.containerMenu = menu;
        minecraft.setScreen(constructor.create(menu, inventory, title));
        return menu;
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
