package com.pelderio;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod as the stand-in loader does (once, as a client), and starts each test on a new flat world with one operator. */
public abstract class ModTest {
    private static final AtomicInteger PLAYERS = new AtomicInteger();
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeAll
    static void loadMod() {
        ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        level = server.m_129783_();
        level.f_46441_ = RandomSource.create(42);
        player = join(BlockPos.ZERO, 2);
    }

    /** Each player gets a name of its own, so the mod's per-player state never carries over between tests. */
    protected ServerPlayer join(BlockPos pos, int permissionLevel) {
        return server.join("Player" + PLAYERS.incrementAndGet(), pos, permissionLevel);
    }
}
