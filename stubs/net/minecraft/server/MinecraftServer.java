// Stand-in for Minecraft 1.20.1's MinecraftServer: the three flat levels, the players, the commands, time and weather, tick and save.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands;
    // What the server console was told.
    public final List<Component> log = new ArrayList<>();
    public long gameTime;
    public long dayTime;
    public boolean raining;
    public boolean thundering;
    // Chunks around each player, in each direction, that count as loaded.
    public int viewDistance = 8;

    public MinecraftServer() { this(new CompoundTag()); }

    // Starts a server on a world written by save(), or on a new flat world from an empty tag.
    public MinecraftServer(CompoundTag world) {
        gameTime = world.m_128454_("GameTime");
        dayTime = world.m_128454_("DayTime");
        raining = world.m_128471_("Raining");
        thundering = world.m_128471_("Thundering");
        CompoundTag saved = world.getCompound("Levels");
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key, saved.getCompound(key.m_135782_().toString())));
        }
        commands = new Commands();
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    @Nullable public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public PlayerList m_6846_() { return playerList; }

    public Commands getCommands() { return commands; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, this, m_129783_(), 4, Component.m_237113_("Server"));
    }

    // A player joins the overworld at a position, standing there, with a permission level (2 is an operator).
    public ServerPlayer join(String name, BlockPos pos, int permissionLevel) {
        ServerLevel level = m_129783_();
        ServerPlayer player = new ServerPlayer(this, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        player.setPermissionLevel(permissionLevel);
        player.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        player.setOnGround(!level.getBlockCollisions(player.m_20191_().move(0, -1.0E-3, 0)).isEmpty());
        // No PlayerLoggedInEvent is posted here, though Forge posts one at login, and leave posts
        // the logout event.
        playerList.getPlayers().add(player);
        level.m_7967_(player);
        return player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.getPlayers().remove(player);
        player.m_9236_().removeEntity(player);
    }

    // One server tick: every level, then each player's tick events.
    public void tick() {
        for (ServerLevel level : levels.values()) level.tick();
        // Player tick events come after every level's tick here; in Forge they fire inside each
        // player's own tick, and no ServerTickEvent is posted here.
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    public void runTicks(int ticks) { for (int i = 0; i < ticks; i++) tick(); }

    // The world as a tag: time, weather and each level's blocks, entities, block ticks and saved data.
    public CompoundTag save() {
        CompoundTag world = new CompoundTag();
        world.m_128356_("GameTime", gameTime);
        world.m_128356_("DayTime", dayTime);
        world.m_128379_("Raining", raining);
        world.m_128379_("Thundering", thundering);
        CompoundTag saved = new CompoundTag();
        levels.forEach((key, level) -> saved.m_128365_(key.m_135782_().toString(), level.save()));
        world.m_128365_("Levels", saved);
        return world;
    }
}
