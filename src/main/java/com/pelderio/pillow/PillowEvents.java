/*
 * Forge handlers for players wearing pillows. onAttack cancels incoming attacks while a head
 * pillow is worn and the config allows it. onPlayerTick runs once per server tick for each player
 * and does the rest in a fixed order: stamping IDs, ending a ride without a feet pillow, flight,
 * chest regeneration, legs collection, finishing a rest and ride particles. Two static UUID sets
 * carry state between ticks, MANAGED for flight this class granted and REST_DONE for rests already
 * finished, and both are cleared on logout and respawn.
 */
package com.pelderio.pillow;

import com.pelderio.config.AstralConfig;
import com.pelderio.registry.ModEffects;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Yastık takan oyuncular için olaylar: kafa koruması, uçuş yönetimi,
 * göğüs iyileşmesi, bacak cebine toplama ve dinlenmenin bitişi.
 * Tik işleri yalnızca sunucu tarafında çalışır.
 */
@Mod.EventBusSubscriber(modid = "astral")
public final class PillowEvents {
    private PillowEvents() {}

    /** Göğüs yastığıyla süzülme hızı. */
    private static final float HOVER_SPEED = 0.03f;
    /**
     * Flying speed restored when granted flight is taken away; 0.05 is the game's default.
     */
    private static final float NORMAL_SPEED = 0.05f;

    /** Uçuşu bu sınıfça verilen oyuncular; başkasının uçuşuna dokunulmaz. */
    private static final Set<UUID> MANAGED = new HashSet<>();
    /** Rüya Uykusu sonunu bir kere işle. */
    private static final Set<UUID> REST_DONE = new HashSet<>();

    // ========== Kafa yastığı: hasar engelleme ==========

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!PillowUtil.worn(player, EquipmentSlot.HEAD)) return;
        if (!AstralConfig.PILLOW_GUARD_ENABLED.get()) return; // yapılandırmada kapatılmışsa
        DamageSource source = event.getSource();
        // Sources that carry the tag checked here are not blocked.
        if (source.m_269533_(DamageTypeTags.f_268738_)) return;
        event.setCanceled(true);
        // Effects play only on ticks divisible by 4, so attacks landing every tick produce at most
        // one burst per four ticks.
        if (player.m_9236_() instanceof ServerLevel level && player.f_19797_ % 4 == 0) {
            level.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 1.0,
                    player.m_20189_(), 8, 0.4, 0.4, 0.4, 0.03);
            level.m_8767_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 1.4,
                    player.m_20189_(), 1, 0.3, 0.2, 0.3, 0.0);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12641_, SoundSource.PLAYERS, 1f, 1.3f);
        }
    }

    // ========== Periyodik işler ==========

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END phase and server side only, so the handler runs once per tick for each player on the
        // server.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        // takılı yastıkların kimliği olsun
        for (EquipmentSlot slot : PillowUtil.ARMOR_SLOTS) {
            ItemStack stack = player.m_6844_(slot);
            // Stamped every tick, so each worn pillow has its ID before any pocket lookup.
            if (PillowUtil.isPillow(stack)) PillowUtil.ensureId(stack);
        }

        boolean chest = PillowUtil.worn(player, EquipmentSlot.CHEST);
        boolean legs = PillowUtil.worn(player, EquipmentSlot.LEGS);
        boolean feet = PillowUtil.worn(player, EquipmentSlot.FEET);

        // ayak yastığı çıkarılınca binmeyi bitir
        if (player.m_21023_(ModEffects.PILLOW_RIDE.get()) && !feet) PillowActions.stopRide(player, false);

        // Runs after the ride check, so a ride ended above falls back to hover, or to removal of
        // flight, in the same tick.
        updateFlight(player, chest);

        // Göğüs yastığı: yavaş can yenileme
        if (chest && player.f_19797_ % REGEN_INTERVAL == 0 && player.m_21223_() < player.m_21233_()) {
            // Every REGEN_INTERVAL ticks, and only below max health, one point is restored; with
            // 40 that is 1 point every two seconds.
            player.m_5634_(1f);
            player.m_284548_().m_8767_(ParticleTypes.f_123750_, player.m_20185_(), player.m_20186_() + 1.2,
                    player.m_20189_(), 1, 0.3, 0.2, 0.3, 0.0);
        }

        // Bacak yastığı: yakındaki eşyaları cebe çek; tarama iki tikte bir
        if (legs && player.f_19797_ % 2 == 0) absorb(player, player.m_6844_(EquipmentSlot.LEGS));

        // Called on every tick, even without a rest, so REST_DONE is cleared once the marker
        // effect is gone.
        tickRest(player);

        if (player.m_21023_(ModEffects.PILLOW_RIDE.get()) && player.f_19797_ % 2 == 0) {
            player.m_284548_().m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 0.1,
                    player.m_20189_(), 2, 0.5, 0.05, 0.5, 0.01);
        }
    }

    private static final int REGEN_INTERVAL = 40;

    /**
     * Works out the wanted flying speed from ride and chest state and applies it, or takes flight
     * back from players this class equipped earlier.
     */
    private static void updateFlight(ServerPlayer player, boolean chest) {
        boolean ride = player.m_21023_(ModEffects.PILLOW_RIDE.get());
        // Riding takes precedence over the chest hover; with neither, the wanted speed is 0 and
        // flight is released.
        float desired = ride ? AstralConfig.RIDE_SPEED.get().floatValue()
                : (chest ? HOVER_SPEED : 0f);
        UUID id = player.m_20148_();
        Abilities abilities = player.m_150110_();

        // Creative and spectator players are skipped, so their own flight is left alone.
        if (desired > 0f && !player.m_7500_() && !player.m_5833_()) {
            boolean dirty = false;
            // Each changed field sets dirty, so abilities are sent only when something changed.
            if (!abilities.f_35936_) { abilities.f_35936_ = true; dirty = true; }
            if (abilities.m_35942_() != desired) { abilities.m_35943_(desired); dirty = true; }
            // Flying is switched on only while airborne, so a grounded player keeps walking until
            // leaving the ground.
            if (!player.m_20096_() && !abilities.f_35935_) { abilities.f_35935_ = true; dirty = true; }
            if (dirty) player.m_6885_();
            MANAGED.add(id);
        } else if (MANAGED.remove(id)) {
            // uçuşu biz vermiştik; yaratıcı ve izleyici modunda yeteneklere dokunma
            if (!player.m_7500_() && !player.m_5833_()) {
                abilities.f_35936_ = false;
                abilities.f_35935_ = false;
            }
            // The speed is reset even for creative or spectator players, whose permission flags
            // stay untouched.
            abilities.m_35943_(NORMAL_SPEED);
            player.m_6885_();
        }
    }

    private static void tickRest(ServerPlayer player) {
        MobEffectInstance rest = player.m_21124_(ModEffects.PILLOW_REST.get());
        UUID id = player.m_20148_();
        // No marker means no rest in progress, so the done flag is dropped and the next rest can
        // finish again.
        if (rest == null) { REST_DONE.remove(id); return; }
        if (player.f_19797_ % 10 == 0) {
            player.m_284548_().m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 1.6,
                    player.m_20189_(), 2, 0.2, 0.1, 0.2, 0.01);
        }
        // The set's add returns true only once per rest; e.g. remaining 3, 2, 1 runs finishRest
        // once, at 3.
        if (rest.m_19557_() <= 3 && REST_DONE.add(id)) { // efekt bitmeden sonucu bir kez uygula
            PillowActions.finishRest(player);
        }
    }

    /** Yakındaki eşyaları cebe çeker; eğilirken yakındaki su kaynaklarını kova olarak da alır. */
    private static void absorb(ServerPlayer player, ItemStack pillow) {
        ServerLevel level = player.m_284548_();
        PocketInventory pocket = PocketStorage.get(player.f_8924_)
                .pocket(PillowUtil.ensureId(pillow));
        double radius = AstralConfig.POCKET_RADIUS.get();
        Vec3 target = player.m_20182_().m_82520_(0, 0.8, 0);

        // Only live item entities with no pickup delay, within the configured radius of the
        // player's box, are handled.
        for (ItemEntity item : level.m_6443_(ItemEntity.class,
                player.m_20191_().m_82400_(radius), e -> e.m_6084_() && !e.m_32063_())) {
            Vec3 toPlayer = target.m_82546_(item.m_20182_());
            // Items nearer than 2 blocks to the target point go into the pocket; farther ones are
            // pulled closer.
            if (toPlayer.m_82553_() < 2.0) {
                ItemStack original = item.m_32055_();
                ItemStack rest = pocket.add(original); // cep dolarsa bir kısmı dışarıda kalabilir
                // Fully stored: the entity is removed. Partly stored: it keeps the leftover.
                // Nothing stored: it stays as it was.
                if (rest.m_41619_()) {
                    level.m_8767_(ParticleTypes.f_123759_, item.m_20185_(), item.m_20186_() + 0.2,
                            item.m_20189_(), 4, 0.1, 0.1, 0.1, 0.02);
                    level.m_5594_(null, item.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 0.4f, 1.8f);
                    item.m_146870_();
                } else if (rest.m_41613_() != original.m_41613_()) {
                    item.m_32045_(rest);
                }
            } else {
                // eşyayı oyuncuya doğru çek
                item.m_20256_(item.m_20184_().m_82490_(0.5).m_82549_(toPlayer.m_82541_().m_82490_(0.3)));
                // Marks the new motion so it is synced; the old velocity is halved and 0.3 is
                // added toward the target.
                item.f_19812_ = true;
            }
        }

        // Eğilirken: yakındaki su kaynaklarını kova olarak cebe al, her turda en fazla üç tane.
        if (player.m_6144_() && player.f_19797_ % 8 == 0) {
            // Runs only while sneaking on ticks divisible by 8; those ticks are even, so the outer
            // gate never hides them.
            BlockPos center = player.m_20183_();
            int taken = 0;
            // Scans a 9 by 7 by 9 box, 567 positions, around the player's block.
            for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-4, -3, -4), center.m_7918_(4, 3, 4))) {
                // A water bucket does not stack, so each one needs an empty slot to fit.
                if (taken >= 3 || !pocket.hasEmptySlot()) break;
                if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) continue;
                BlockState state = level.m_8055_(pos);
                if (state.m_60734_() instanceof BucketPickup pickup) {
                    ItemStack bucket = pickup.m_142598_(level, pos, state);
                    // Only a returned water bucket is stored and counted toward the limit of
                    // three.
                    if (bucket.m_150930_(Items.f_42447_)) {
                        pocket.add(bucket);
                        taken++;
                        level.m_8767_(ParticleTypes.f_123769_, pos.m_123341_() + 0.5,
                                pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 8, 0.3, 0.3, 0.3, 0.1);
                    }
                }
            }
            if (taken > 0) level.m_5594_(null, player.m_20183_(), SoundEvents.f_11781_,
                    SoundSource.PLAYERS, 0.6f, 1.4f);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Dropping both entries keeps stale flight or rest state from carrying over to the next
        // session.
        MANAGED.remove(event.getEntity().m_20148_());
        REST_DONE.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        MANAGED.remove(event.getEntity().m_20148_());
        // After respawn both entries go; if flight is still due, the next tick grants it again.
        REST_DONE.remove(event.getEntity().m_20148_());
    }
}
