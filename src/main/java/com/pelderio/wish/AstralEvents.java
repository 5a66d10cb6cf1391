/*
 * Forge event handlers that give the wish effects their gameplay: combat changes on hurt, attack,
 * death and experience events, extra block drops on break, and per-player upkeep on the server
 * tick. Each handler bails out early on the client or when no relevant ModEffects effect is held.
 * The player tick does light placement and frost walking every fourth tick, and every twentieth
 * tick runs AltarData upkeep and the harmony bonus, which counts how many WishKind effects are
 * held. A fall of more than three blocks while holding the comet hammer is handed to
 * CometHammerItem.slam and deals no fall damage.
 */
package com.pelderio.wish;

import com.pelderio.archon.ArchonEntity;
import com.pelderio.block.AstralLightBlock;
import com.pelderio.item.CometHammerItem;
import com.pelderio.registry.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Gameplay hooks for the wish effects.
 */
@Mod.EventBusSubscriber(modid = "astral")
public final class AstralEvents {
    private AstralEvents() {
    }

    /** Combat: dark lifesteal, cyan against archons, silver reflection, magenta curses, red fire, white chill and yellow lightning. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;

        // Only damage with a living causing entity other than the victim itself triggers any of
        // the effects below.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker != victim) {
            // Dark heals the attacker for a share of the damage dealt.
            if (attacker.m_21023_(ModEffects.DARK.get())) {
                // The heal is 30% of the amount before the cyan doubling below; for example, 10
                // damage heals 3.
                attacker.m_5634_(event.getAmount() * 0.3f);
            }
            // Cyan doubles damage against archons.
            if (victim instanceof ArchonEntity
                    && attacker.m_21023_(ModEffects.CYAN.get())) {
                // Because this runs after the dark heal, lifesteal uses the undoubled amount,
                // while the silver reflection and yellow arcs below see the doubled one.
                event.setAmount(event.getAmount() * 2.0f);
            }
            // Silver reflects part of the damage back, except thorns damage.
            if (victim.m_21023_(ModEffects.SILVER.get())
                    && !event.getSource().m_276093_(DamageTypes.f_268440_)) {
                // Reflects 40% of the amount with a floor of 1: 10 damage sends back 4, and 1.5
                // damage sends back 1.
                attacker.m_6469_(victim.m_269291_().m_269374_(victim),
                        Math.max(1.0f, event.getAmount() * 0.4f));
            }
            // Magenta curses the target on some hits.
            if (attacker.m_21023_(ModEffects.MAGENTA.get())
                    && victim.m_9236_().f_46441_.m_188501_() < 0.30f) {
                // On 30% of hits, one of these five debuffs is picked uniformly. The array is
                // rebuilt on every proc, so each victim gets its own instances.
                MobEffectInstance[] hexes = new MobEffectInstance[]{
                        new MobEffectInstance(MobEffects.f_19615_, 100, 0),
                        new MobEffectInstance(MobEffects.f_19610_, 80, 0),
                        new MobEffectInstance(MobEffects.f_19613_, 120, 0),
                        new MobEffectInstance(MobEffects.f_19614_, 100, 0),
                        new MobEffectInstance(MobEffects.f_19597_, 80, 1)};
                victim.m_7292_(hexes[victim.m_9236_().f_46441_.m_188503_(hexes.length)]);
            }
            // Red passes 5 to m_20254_ on every qualifying hit, with no chance roll.
            if (attacker.m_21023_(ModEffects.RED.get())) victim.m_20254_(5);

            // White slows the target and freezes it.
            if (attacker.m_21023_(ModEffects.WHITE.get())) {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                        60, 2, false, false, false));
                // Adds 60 frozen ticks but caps the total at m_146888_() + 80. For example, with
                // m_146888_() at 140 and a current value of 200, the result is min(260, 220) =
                // 220, so repeated hits stop climbing at the cap.
                victim.m_146917_(Math.min(victim.m_146891_() + 60, victim.m_146888_() + 80));
            }

            // Yellow sometimes arcs lightning to up to two nearby enemies.
            if (attacker.m_21023_(ModEffects.YELLOW.get())
                    && victim.m_9236_() instanceof ServerLevel level
                    && level.f_46441_.m_188501_() < 0.15f) {
                // forks is checked and then incremented, so each proc strikes at most two living
                // enemies within 5 blocks. Each takes half the amount, but at least 2 damage.
                int forks = 0;
                for (LivingEntity near : level.m_6443_(LivingEntity.class,
                        victim.m_20191_().m_82400_(5.0), e -> e != victim && e != attacker
                                && e instanceof Enemy && e.m_6084_())) {
                    if (forks++ >= 2) break;
                    near.m_6469_(level.m_269111_().m_269548_(),
                            Math.max(2.0f, event.getAmount() * 0.5f));
                    level.m_8767_(ParticleTypes.f_175830_, near.m_20185_(),
                            near.m_20186_() + 1.0, near.m_20189_(), 14, 0.3, 0.5, 0.3, 0.2);
                }
            }
        }
    }

    /** Dark restores you for every kill, however the blow landed. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Dark gives a flat 4-point heal per kill, on top of the hurt-time lifesteal.
        if (event.getSource().m_7639_() instanceof LivingEntity killer
                && killer != event.getEntity()
                && killer.m_21023_(ModEffects.DARK.get())) {
            killer.m_5634_(4.0f);
        }
    }

    /** Gold or rainbow doubles the experience dropped by kills. */
    @SubscribeEvent
    public static void onExperience(LivingExperienceDropEvent event) {
        Player player = event.getAttackingPlayer();
        if (player == null) return;
        if (player.m_21023_(ModEffects.GOLD.get())
                || player.m_21023_(ModEffects.RAINBOW.get())) {
            // Doubles whatever amount the event already holds. Having both gold and rainbow still
            // doubles it only once.
            event.setDroppedExperience(event.getDroppedExperience() * 2);
        }
    }

    /** Violet has a chance to dodge damage of the tagged type. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        if (!victim.m_21023_(ModEffects.VIOLET.get())) return;
        // Sources outside the tag are never dodged. A tagged hit is cancelled 35% of the time at
        // the attack stage, so onHurt never runs for a dodged hit.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268524_)) return;
        if (victim.m_9236_() instanceof ServerLevel level
                && level.f_46441_.m_188501_() < 0.35f) {
            event.setCanceled(true);
            level.m_8767_(ParticleTypes.f_123760_, victim.m_20185_(),
                    victim.m_20186_() + 1.0, victim.m_20189_(), 20, 0.4, 0.8, 0.4, 0.3);
        }
    }

    /** Orange or rainbow gives a chance of extra drops from broken blocks. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Players for whom m_7500_ is true get no bonus drops.
        if (player == null || player.m_7500_()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(player.m_21023_(ModEffects.ORANGE.get())
                || player.m_21023_(ModEffects.RAINBOW.get()))) return;

        BlockState state = event.getState();
        BlockPos pos = event.getPos();
        // The 30% roll comes before the block-entity and harvest checks; a failed roll ends the
        // handler here.
        if (level.f_46441_.m_188501_() >= 0.30f) return;
        // Blocks with block entities and blocks the player can't harvest are skipped.
        if (level.m_7702_(pos) != null) return;
        if (!player.m_36298_(state)) return;
        // Computes a second full set of drops for the state, using the player's main-hand item,
        // and spawns each stack at pos. The block's normal drops are left as they are.
        for (ItemStack extra : Block.m_49874_(state, level, pos, null, player,
                player.m_21205_())) {
            Block.m_49840_(level, pos, extra);
        }
        level.m_8767_(ParticleTypes.f_123748_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5, 6, 0.3, 0.3, 0.3, 0.0);
    }

    /** Every fourth tick: light for gold and yellow, frost walking for white; once a second, altar upkeep and harmony. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        // Everything below runs only at the end of server ticks where f_19797_ is a multiple of 4.
        // Since 20 is a multiple of 4, the inner % 20 block still fires once every 20 ticks.
        if (event.player.f_19797_ % 4 != 0) return;
        Player player = event.player;
        Level level = player.m_9236_();

        boolean gold = player.m_21023_(ModEffects.GOLD.get());
        if (gold || player.m_21023_(ModEffects.YELLOW.get())) {
            // Light goes one block above the player's position, falling back to the player's own
            // position when that block fails m_60795_.
            BlockPos pos = player.m_20183_().m_7494_();
            if (!level.m_8055_(pos).m_60795_()) pos = player.m_20183_();
            // Gold gives brighter light than yellow.
            AstralLightBlock.place(level, pos, gold ? 14 : 11);
        }

        if (player.m_21023_(ModEffects.WHITE.get())) frostWalk(player, level);

        if (player.f_19797_ % 20 == 0) {
            if (player instanceof ServerPlayer sp) {
                // Altar upkeep needs a ServerPlayer and its server; harmony runs for any player.
                AltarData.get(sp.f_8924_).tick(sp);
            }
            // Harmony effects last 60 ticks and are reapplied every 20, so they stay on while the
            // count holds and lapse within 3 seconds after it drops.
            harmony(player);
        }
    }

    /** White's quiet sibling of the chill: water under the feet becomes frosted ice. */
    private static void frostWalk(Player player, Level level) {
        BlockPos feet = player.m_20183_();
        BlockState ice = Blocks.f_50449_.m_49966_();
        // Scans a 7x7 square one layer below the feet, trimmed below to a radius of 3.5 around the
        // player.
        for (BlockPos spot : BlockPos.m_121940_(feet.m_7918_(-3, -1, -3),
                feet.m_7918_(3, -1, 3))) {
            // Keep to a circle around the player.
            if (!spot.m_203195_(player.m_20182_(), 3.5)) continue;
            if (!level.m_8055_(spot.m_7494_()).m_60795_()) continue;
            BlockState current = level.m_8055_(spot);
            // Only water with level property 0, a source block, is replaced, and only when the ice
            // could survive there and would not collide with an entity.
            if (current.m_60713_(Blocks.f_49990_)
                    && current.m_61143_(LiquidBlock.f_54688_) == 0
                    && ice.m_60710_(level, spot)
                    && level.m_45752_(ice, spot, CollisionContext.m_82749_())) {
                level.m_46597_(spot, ice);
                // Schedules a tick for the new ice at a random 60 to 120 ticks ahead.
                level.m_186460_(spot, Blocks.f_50449_, Mth.m_216271_(level.m_213780_(), 60, 120));
            }
        }
    }

    /**
     * Bonus effects for holding several wish effects at once.
     */
    private static void harmony(Player player) {
        // Counts held WishKind effects, and each tier adds to the ones below it; for example,
        // holding three gives the two-effect and three-effect bonuses but not the four-effect
        // pair.
        int held = 0;
        for (WishKind kind : WishKind.values()) {
            if (player.m_21023_(kind.effect())) held++;
        }
        if (held >= 2) player.m_7292_(new MobEffectInstance(MobEffects.f_19617_,
                60, 1, false, false, false));
        if (held >= 3) player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,
                60, 0, false, false, false));
        if (held >= 4) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_,
                    60, 1, false, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19600_,
                    60, 0, false, false, false));
        }
    }

    /** Holding the comet hammer turns a fall of more than three blocks into a slam with no fall damage. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        // A fall of exactly 3.0 blocks or less is left to normal handling.
        if (event.getDistance() <= 3.0f) return;
        if (!CometHammerItem.isHolding(player)) return;
        CometHammerItem.slam(player, event.getDistance());
        // Fall damage is zeroed only after slam has run, and only while the hammer is held.
        event.setDamageMultiplier(0.0f);
    }
}
