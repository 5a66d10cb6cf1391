package com.pelderio;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod as the stand-in loader does (once, as a client), and starts each test on a new flat world with one operator. */
public abstract class ModTest {
    /**
     * Static for the whole run, so player names never repeat between tests.
     */
    private static final AtomicInteger PLAYERS = new AtomicInteger();
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeAll
    static void loadMod() {
        // Loaded once per test class as a client, so client-side registrations such as renderers
        // and key mappings are there too.
        ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        level = server.m_129783_();
        // A fixed seed makes the level's random draws the same on every run.
        level.f_46441_ = RandomSource.create(42);
        // Permission level 2 makes this player an operator. Players added later through join get
        // whatever level is passed.
        player = join(BlockPos.ZERO, 2);
    }

    /** Each player gets a name of its own, so the mod's per-player state never carries over between tests. */
    protected ServerPlayer join(BlockPos pos, int permissionLevel) {
        return server.join("Player" + PLAYERS.incrementAndGet(), pos, permissionLevel);
    }

    /** A mob or other entity of a type, added at the centre of a block's floor. */
    protected <T extends Entity> T spawn(EntityType<T> type, int x, int y, int z) {
        return type.spawn(level, new BlockPos(x, y, z), MobSpawnType.COMMAND);
    }

    /** A random source that answers from a script: each draw takes the next fraction f, an int below n being (int) (f * n); the last one repeats. */
    protected static RandomSource scripted(double... fractions) {
        return new RandomSource() {
            private int next;

            // Past the end of the script the last fraction repeats: scripted(0.5) answers 0.5
            // forever.
            private double draw() { return fractions[Math.min(next++, fractions.length - 1)]; }

            // Clamped to bound - 1, so a fraction of 1.0 still gives a legal int. With bound 10,
            // 0.35 gives 3 and 1.0 gives 9.
            public int m_188503_(int bound) { return Math.min(bound - 1, (int) (draw() * bound)); }

            public double m_188500_() { return draw(); }
        };
    }

    /** The translation keys of the messages, in order. */
    protected static List<String> keys(List<Component> messages) {
        return messages.stream().map(Component::getKey).toList();
    }
}
