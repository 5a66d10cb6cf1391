// Stand-in for Minecraft 1.20.1's PlayerList: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    // Tells every player (in chat, or on the action bar) and the server log.
    public void m_240416_(Component message, boolean actionBar) {
        server.log.add(message);
        for (ServerPlayer p : players) p.m_5661_(message, actionBar);
    }
}
