// Stand-in for Minecraft 1.20.1's Minecraft (the client): in the same JVM as the integrated server, playing as one of its players.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Minecraft {
    @Nullable private static Minecraft instance;
    public final MinecraftServer server;
    /** The integrated server's player this client plays as. */
    public final ServerPlayer serverPlayer;

    private Minecraft(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
    }

    @Nullable public static Minecraft m_91087_() { return instance; }

    public static Minecraft start(MinecraftServer server, ServerPlayer player) {
        instance = new Minecraft(server, player);
        return instance;
    }

    /** Makes the client's copy of a menu the server opened for this client's player. */
    @Nullable
    public AbstractContainerMenu openMenu(AbstractContainerMenu serverMenu, Component title) { return null; }
}
