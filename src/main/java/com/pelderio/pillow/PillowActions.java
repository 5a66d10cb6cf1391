/*
 * Carries out the three pillow actions on the server, each only when a pillow sits in the matching
 * armor slot, and shows a translated warning otherwise. The pocket action opens a menu over the
 * PocketInventory that PocketStorage keeps for the legs pillow's ID. Resting applies a hidden
 * PILLOW_REST marker and Slowness for REST_TICKS. PillowEvents calls finishRest when that marker
 * is about to expire, and finishRest may skip the night. Riding toggles a long PILLOW_RIDE marker,
 * which PillowEvents reads each tick to grant flight.
 */
package com.pelderio.pillow;

import com.pelderio.registry.ModEffects;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

/**
 * Yastık eylemleri: dinlenme, cep ve binme.
 */
public final class PillowActions {
    private PillowActions() {}

    /**
     * Action codes for perform; any other value reaches the empty default branch and is ignored.
     */
    public static final int SLEEP = 0, POCKET = 1, RIDE = 2;

    /**
     * Five seconds at 20 ticks per second; the finish comes when PillowEvents sees 3 or fewer
     * ticks left.
     */
    private static final int REST_TICKS = 100;

    /** Sunucuda çağrılır; gerekli yastık takılıysa eylemi uygular, değilse uyarı gösterir. */
    public static void perform(ServerPlayer player, int action) {
        switch (action) {
            case SLEEP -> {
                if (PillowUtil.worn(player, EquipmentSlot.CHEST)) startRest(player);
                else player.m_5661_(Component.m_237115_("message.astral.pillow_need_chest"), true);
            }
            case POCKET -> {
                // The legs stack itself is passed on because its stored ID selects which pocket
                // opens.
                ItemStack legs = player.m_6844_(EquipmentSlot.LEGS);
                if (PillowUtil.isPillow(legs)) openPocket(player, legs);
                else player.m_5661_(Component.m_237115_("message.astral.pillow_need_legs"), true);
            }
            case RIDE -> {
                if (PillowUtil.worn(player, EquipmentSlot.FEET)) toggleRide(player);
                else player.m_5661_(Component.m_237115_("message.astral.pillow_need_feet"), true);
            }
            default -> {}
        }
    }

    // ========== Cep ==========

    public static void openPocket(ServerPlayer player, ItemStack pillow) {
        UUID id = PillowUtil.ensureId(pillow); // kimliği yoksa burada oluşturulur
        // The menu lambda captures this same PocketInventory, so slot edits in the menu go
        // straight into the stored pocket.
        PocketInventory pocket = PocketStorage.get(player.f_8924_).pocket(id);
        NetworkHooks.openScreen(player, new SimpleMenuProvider(
                (wid, inv, p) -> new PocketMenu(wid, inv, pocket),
                Component.m_237115_("container.astral.pocket")));
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1f, 1.4f);
    }

    // ========== Rüya Uykusu ==========

    public static void startRest(ServerPlayer player) {
        // Returning early keeps an ongoing rest from being restarted, which would push its finish
        // further back.
        if (player.m_21023_(ModEffects.PILLOW_REST.get())) return;
        // dinlenirken hareketi engellemek için güçlü Yavaşlık
        player.m_7292_(new MobEffectInstance(ModEffects.PILLOW_REST.get(), REST_TICKS, 0, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, REST_TICKS, 6, false, false, false));
        player.m_5661_(Component.m_237115_("message.astral.pillow_resting"), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1f, 0.8f);
    }

    /** Dinlenme bitince: doğma noktası, iyileşme ve gerekirse gecenin atlanması. */
    public static void finishRest(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // doğma noktasını buraya ayarla
        player.m_9158_(level.m_46472_(), player.m_20183_(), player.m_146908_(), true, true);
        player.m_8951_().m_6085_(player, Stats.f_12988_.m_12902_(Stats.f_12992_), 0);
        // Heals half of max health, e.g. 10 points when the maximum is 20.
        player.m_5634_(player.m_21233_() * 0.5f);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
        level.m_8767_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 8, 0.5, 0.5, 0.5, 0.0);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1f, 1.2f);

        // Geceyse ve oyuncuların en az yarısı dinleniyorsa zamanı sabaha atla.
        long time = level.m_46468_() % 24_000L;
        // Day time is taken modulo 24000; e.g. 36600 gives 12600, which is at least 12542 and
        // counts as night, while thundering counts as night at any hour.
        boolean night = time >= 12_542 || level.m_46470_();
        if (!night) return;

        int total = 0, resting = 0;
        // Spectators are left out of both counts; the caller always counts as resting.
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_5833_()) continue;
            total++;
            if (p == player || p.m_21023_(ModEffects.PILLOW_REST.get())) resting++;
        }
        // At least half must rest: with 3 players, 2 resting gives 4 >= 3 and skips, 1 resting
        // gives 2 < 3 and waits; total > 0 rules out a level holding only spectators.
        if (total > 0 && resting * 2 >= total) {
            long now = level.m_46468_();
            // Rounds down to the start of the current day and adds one day; e.g. 36600 becomes
            // 36600 - 12600 + 24000 = 48000.
            level.m_8615_(now - now % 24_000L + 24_000L);
            level.m_8606_(6_000, 0, false, false); // sabahın havası da açık olsun
            player.m_5661_(Component.m_237115_("message.astral.pillow_morning"), true);
        } else {
            player.m_5661_(Component.m_237115_("message.astral.pillow_waiting"), true);
        }
    }

    // ========== Rüya Süvariliği ==========

    public static void toggleRide(ServerPlayer player) {
        if (player.m_21023_(ModEffects.PILLOW_RIDE.get())) {
            stopRide(player, true);
            return;
        }
        // The ride lasts until toggleRide or stopRide removes the marker.
        player.m_7292_(new MobEffectInstance(ModEffects.PILLOW_RIDE.get(), 1_000_000, 0, false, false, false));
        // kalkış itişi: oyuncuyu yukarı fırlat
        player.m_20334_(player.m_20184_().f_82479_, 0.45, player.m_20184_().f_82481_);
        // Marks the velocity change so the upward push is sent to the client.
        player.f_19864_ = true;
        player.m_5661_(Component.m_237115_("message.astral.pillow_ride_on"), true);
        ServerLevel level = player.m_284548_();
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.2f, 1.6f);
        level.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 30, 0.6, 0.1, 0.6, 0.05);
    }

    /** Binmeyi kapatır; iniş için kısa bir Yavaş Düşüş verir. */
    public static void stopRide(ServerPlayer player, boolean message) {
        // Returning when not riding lets callers invoke this without checking first.
        if (!player.m_21023_(ModEffects.PILLOW_RIDE.get())) return;
        player.m_21195_(ModEffects.PILLOW_RIDE.get());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 120, 0, false, false, false));
        // PillowEvents passes false when it ends the ride on its own.
        if (message) player.m_5661_(Component.m_237115_("message.astral.pillow_ride_off"), true);
        player.m_284548_().m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 20, 0.5, 0.1, 0.5, 0.03);
    }
}
