// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's player, with permission, respawn point, statistics and block breaking.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private int permissionLevel;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    @Nullable private BlockPos respawnPosition;
    public int abilityUpdates;
    public int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    /**
     * Permission here is tested against the level set through setPermissionLevel; Minecraft reads
     * the player's level from the server's operator list.
     */
    @Override public boolean m_20310_(int level) { return permissionLevel >= level; }

    /**
     * The angle, forced flag and message flag are ignored in this stub, while Minecraft also keeps
     * the angle and forced flag and may tell the player.
     */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = dimension;
        respawnPosition = pos;
    }

    @Nullable public BlockPos getRespawnPosition() { return respawnPosition; }

    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }

    public ServerStatsCounter m_8951_() { return stats; }

    /**
     * Only counts calls in this stub, where Minecraft sends the player's abilities to the client.
     */
    @Override public void m_6885_() { abilityUpdates++; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        stats.increment(this, Stats.f_12988_.m_12902_(Stats.f_12992_), 1);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, f_8924_, m_284548_(), permissionLevel, m_5446_());
    }

    // Breaks a block as this player: the break event may stop it; a survival player who can harvest it gets its drops.
    public boolean breakBlock(BlockPos pos) {
        ServerLevel level = m_284548_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        if (!m_7500_() && m_36298_(state)) {
            Block.m_49874_(state, level, pos, blockEntity, this, m_21205_()).forEach(stack -> Block.m_49840_(level, pos, stack));
        }
        return true;
    }
}
