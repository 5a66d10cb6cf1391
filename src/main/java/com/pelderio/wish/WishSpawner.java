/*
 * A server event handler that, once every 20 game ticks in the overworld after the END phase,
 * first gives a shower roll its chance. While a shower lasts it gives every non-spectator two
 * weighted shower wishes. It then gives each non-spectator a 1-in-interval chance of a regular
 * wish, unless too many wishes are already within 64 blocks. pickKind chooses by weight, spawnNear
 * places the wish above the ground near the player, and spawn creates the entity. Shower state
 * lives in static fields shared by the whole server.
 */
package com.pelderio.wish;

import com.pelderio.config.AstralConfig;
import com.pelderio.registry.ModEntities;
import com.pelderio.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Spawns wishes around players in the overworld once per second, and runs the
 * occasional nightly meteor shower.
 */
@Mod.EventBusSubscriber(modid = "astral")
public final class WishSpawner {
    private static final int SHOWER_SECONDS = 30;

    /**
     * Kept only in memory, so after a restart the current day can be rolled again. -1 means no day
     * has been rolled yet.
     */
    private static long lastRollDay = -1;
    /**
     * Seconds left in the current shower, reduced once per 20-tick pass.
     */
    private static int showerSeconds = 0;

    private WishSpawner() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()
                || !(event.level instanceof ServerLevel level)) {
            return;
        }
        // The once-per-second gate uses m_46467_, while the day and night checks below use
        // m_46468_.
        if (level.m_46472_() != Level.f_46428_ || level.m_46467_() % 20L != 0L) {
            return;
        }

        // The roll comes before the decrement, so a shower started this second gives its first
        // wave at once, for 30 waves in all.
        rollShower(level);
        if (showerSeconds > 0) {
            showerSeconds--;
            // During a shower every non-spectator gets two extra wishes per second.
            for (ServerPlayer player : level.m_6907_()) {
                if (!player.m_5833_()) {
                    // Shower wishes skip both the interval chance and the nearby-wish cap.
                    spawnNear(level, player, pickKind(level, true), true);
                    spawnNear(level, player, pickKind(level, true), true);
                }
            }
        }

        // Clamped to at least 1 so m_188503_ never receives 0. With 10, each player has a 1-in-10
        // chance each second.
        int interval = Math.max(1, AstralConfig.WISH_INTERVAL_SECONDS.get());
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_() || level.f_46441_.m_188503_(interval) != 0) {
                continue;
            }
            // The count covers 64 blocks in every direction and includes shower wishes.
            int nearby = level.m_45976_(WishEntity.class,
                    new AABB(player.m_20183_()).m_82400_(64.0)).size();
            if (nearby >= AstralConfig.MAX_NEARBY_WISHES.get()) {
                continue;
            }
            spawnNear(level, player, pickKind(level, false), false);
        }
    }

    private static void rollShower(ServerLevel level) {
        long dayTime = level.m_46468_() % 24000L;
        long day = level.m_46468_() / 24000L;
        // For example, at dayTime 18000 on day 5 the first pass rolls, and every later pass on day
        // 5 returns here.
        if (day == lastRollDay || dayTime < 13000L || dayTime >= 23000L) {
            return; // At most one roll per day, during the night.
        }
        lastRollDay = day;
        // Compared against a draw in [0,1), so a chance of 0.1 gives a shower on about one night
        // in ten.
        if (level.f_46441_.m_188500_() < AstralConfig.SHOWER_CHANCE.get()) {
            startShower(level);
        }
    }

    public static void startShower(ServerLevel level) {
        // Calling this during a shower resets the countdown to 30 instead of adding to it.
        showerSeconds = SHOWER_SECONDS;
        level.m_7654_().m_6846_().m_240416_(
                Component.m_237115_("message.astral.shower_start"), false);
        for (ServerPlayer player : level.m_6907_()) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.WISH_SHOWER.get(), SoundSource.AMBIENT, 3.0f, 1.0f);
        }
    }

    private static boolean isDay(ServerLevel level) {
        return (level.m_46468_() % 24000L) < 12000L;
    }

    private static WishKind pickKind(ServerLevel level, boolean shower) {
        boolean day = isDay(level);
        int total = 0;
        for (WishKind kind : WishKind.values()) {
            total += weightOf(kind, day, shower);
        }
        // total must be positive; with the current weights it is 198 or 207. For example, a pick
        // of 30 minus GREEN's 24 leaves 6, and minus RED's 24 gives -18, so RED is chosen.
        int pick = level.f_46441_.m_188503_(total);
        for (WishKind kind : WishKind.values()) {
            pick -= weightOf(kind, day, shower);
            if (pick < 0) {
                return kind;
            }
        }
        // Reached only if the subtraction never goes negative, which cannot happen while pick is
        // below total.
        return WishKind.GREEN;
    }

    private static int weightOf(WishKind kind, boolean day, boolean shower) {
        // During showers every kind keeps its full weight, so GOLD, DARK and RAINBOW can all
        // appear at any hour.
        if (!shower) {
            if (kind == WishKind.GOLD && !day) return 0;   // day only
            if (kind == WishKind.DARK && day) return 0;    // night only
            if (kind == WishKind.RAINBOW) return 0;        // showers only
        }
        return kind.weight;
    }

    private static void spawnNear(ServerLevel level, ServerPlayer player, WishKind kind, boolean shower) {
        RandomSource random = level.f_46441_;
        double angle = random.m_188500_() * Math.PI * 2.0;
        // The distance ranges over 6–20 blocks for regular wishes and 6–28 for shower wishes.
        double distance = 6.0 + random.m_188500_() * (shower ? 22.0 : 14.0);
        int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
        int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
        // If this check fails, no wish spawns this second and the spawn is not retried elsewhere.
        if (!level.m_46805_(new BlockPos(x, player.m_146904_(), z))) {
            return;
        }
        int ground = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
        // Starts from the higher of the player's block y and the ground, adds the fall height, and
        // caps 5 below m_151558_. For example, a player at 64, ground at 70 and height 30 give
        // 100.
        int y = Math.min(level.m_151558_() - 5, Math.max(player.m_146904_(), ground) + AstralConfig.WISH_FALL_HEIGHT.get());

        spawn(level, kind, x + 0.5, y, z + 0.5);
        // Only regular spawns play the sound, at a lower 0.7 pitch for rare kinds, and only rare
        // regular spawns show a message.
        if (!shower) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.WISH_SPAWN.get(), SoundSource.AMBIENT, 2.0f, kind.rare ? 0.7f : 1.0f);
            if (kind.rare) {
                player.m_5661_(Component.m_237115_("message.astral.wish_rare_falling." + kind.id()), true);
            }
        }
    }

    /**
     * Returns null when the entity type cannot create an entity. The kind is set before m_7967_ so
     * the entity joins the level with its kind already in its synced data.
     */
    public static WishEntity spawn(ServerLevel level, WishKind kind, double x, double y, double z) {
        WishEntity wish = ModEntities.WISH.get().m_20615_(level);
        if (wish == null) {
            return null;
        }
        wish.setKind(kind);
        wish.m_7678_(x, y, z, 0f, 0f);
        level.m_7967_(wish);
        return wish;
    }
}
