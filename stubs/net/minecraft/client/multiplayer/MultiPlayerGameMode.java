// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: the client's actions on the server; here, clicking a menu button.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    // Reaches the server player's open menu if it is that container; a click it takes syncs back.
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = minecraft.serverPlayer;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6366_(player, buttonId)) menu.m_150429_();
    }
}
