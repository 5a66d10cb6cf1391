// Stand-in for Minecraft 1.20.1's ClientLevel: the client's level, seeing the server level's blocks, time and weather.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true, server);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return null; }

    @Override public List<Player> m_6907_() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

    /**
     * Time and weather read straight from the server level here, unlike Minecraft, whose client
     * level keeps its own copies sent by the server.
     */
    @Override public long m_46467_() { return server.m_46467_(); }

    @Override public long m_46468_() { return server.m_46468_(); }

    @Override public boolean m_46470_() { return server.m_46470_(); }

    @Override public boolean isRaining() { return server.isRaining(); }
}
