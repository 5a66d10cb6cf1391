/*
 * Holds seven weapon items, each a nested subclass of AstralWeaponItem with its own right-click
 * ability, and six of them also add an on-hit effect. Each ability does its damage, effects,
 * particles and sounds only when the level is a ServerLevel, drawing on the base class's castRay,
 * foesAround and strike helpers. It then sets the item's cooldown on both sides and returns
 * through done; the one exception is the Eclipse Scythe's empty swing, which returns early. The
 * ring helper draws the particle circle for the area abilities.
 */
package com.pelderio.item;

import com.pelderio.archon.ArchonEntity;
import com.pelderio.block.AstralLightBlock;
import com.pelderio.registry.ModEffects;
import com.pelderio.wish.WishKind;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The signature weapons. Each one carries a distinct ability activated on right-click,
 * with its own cooldown, on top of its on-hit effect.
 */
public final class AstralArsenal {
    private AstralArsenal() {}

    /**
     * Wraps the stack in a success result and passes the level's client-side flag, so client and
     * server each get their matching success variant.
     */
    private static InteractionResultHolder<ItemStack> done(Level level, ItemStack stack) {
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Spawns 40 particles spaced evenly on a flat circle 0.4 above the centre, one every 9
     * degrees. At radius 9.0 they sit about 1.4 blocks apart.
     */
    private static void ring(ServerLevel level, Vec3 center, double radius, ParticleOptions particle) {
        for (int i = 0; i < 40; i++) {
            double angle = i * Math.PI * 2 / 40;
            level.m_8767_(particle, center.f_82479_ + Math.cos(angle) * radius, center.f_82480_ + 0.4, center.f_82481_ + Math.sin(angle) * radius, 1, 0, 0.1, 0, 0);
        }
    }

    // ---- Dawn Spear: piercing light beam that cuts through foes and lights the path ----

    public static class DawnSpear extends AstralWeaponItem {
        public DawnSpear() {
            // 6.0 extra attack damage and -2.6 attack speed, which the base constructor turns into
            // main-hand modifiers.
            super("dawn_spear", 6.0, -2.6);
        }

        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            if (target instanceof ArchonEntity) {
                // The main hit has just made the target invulnerable; that is cleared so the
                // smaller bonus still lands.
                target.f_19802_ = 0;
                target.m_6469_(target.m_269291_().m_269425_(), 4.0F);
            }
            return true;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (level instanceof ServerLevel server) {
                // A 28-block beam with a 1.0 corridor. Every foe in it takes 8 damage, or 24
                // against an Archon (8 × 3).
                Ray ray = AstralWeaponItem.castRay(server, player, 28.0, 1.0);
                for (LivingEntity foe : ray.foes()) {
                    AstralWeaponItem.strike(server, player, foe, 8.0F, 3.0F);
                    server.m_8767_(ParticleTypes.f_123747_, foe.m_20185_(), foe.m_20186_() + 1.0, foe.m_20189_(), 1, 0, 0, 0, 0);
                }
                // The beam is drawn only to the clipped end, so it stops at the first solid block.
                // The length check keeps a zero vector from being normalised when the eye is
                // pressed against a wall.
                Vec3 dir = ray.end().m_82546_(ray.start());
                double length = dir.m_82553_();
                if (length > 0.01) {
                    dir = dir.m_82541_();
                    for (double d = 0.5; d <= length; d += 0.5) {
                        Vec3 p = ray.start().m_82549_(dir.m_82490_(d));
                        server.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05, 0.05, 0.05, 0);
                    }
                    // Lights go every 3 blocks from 2 onward and only into air. A full 28-block
                    // beam tries 2, 5, ..., 26, which is nine spots, and skips any spot that is
                    // not air.
                    for (double d = 2.0; d <= length; d += 3.0) {
                        BlockPos pos = BlockPos.m_274446_(ray.start().m_82549_(dir.m_82490_(d)));
                        if (server.m_8055_(pos).m_60795_()) {
                            AstralLightBlock.place(server, pos, 15);
                        }
                    }
                }
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1.2F, 1.8F);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.4F, 2.0F);
            }
            // 160 ticks, eight seconds. It is set outside the server branch, so both sides record
            // it.
            player.m_36335_().m_41524_(this, 160);
            return AstralArsenal.done(level, stack);
        }
    }

    // ---- Frost Scepter: freezing cone — foes chilled and slowed ----

    public static class FrostScepter extends AstralWeaponItem {
        public FrostScepter() {
            super("frost_scepter", 4.0, -2.6);
        }

        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            // Applies the slowing effect at amplifier 1 for 60 ticks and adds 40 frozen ticks to
            // the current count, so repeated hits build the freeze up.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            target.m_146917_(target.m_146891_() + 40);
            return true;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (level instanceof ServerLevel server) {
                Vec3 look = player.m_20154_();
                Vec3 eye = player.m_146892_();
                for (LivingEntity foe : AstralWeaponItem.foesAround(server, player, 10.0)) {
                    Vec3 to = foe.m_146892_().m_82546_(eye);
                    // The cone test needs the unit vector to the foe's eyes to have a dot product
                    // above 0.75 with the look, which is within about 41 degrees of it. A foe 6
                    // blocks ahead and 4.5 to the side sits at about 37 degrees (dot 0.8) and is
                    // hit. The length check skips a foe whose eyes coincide with the wielder's,
                    // since that vector cannot be normalised.
                    if (to.m_82556_() > 1.0E-4 && look.m_82526_(to.m_82541_()) > 0.75) {
                        AstralWeaponItem.strike(server, player, foe, 5.0F, 1.5F);
                        foe.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
                        foe.m_146917_(foe.m_146891_() + 80);
                    }
                }
                // Ten particle bursts one block apart along the look, widening by 0.08 per block
                // to sketch the cone.
                for (int d = 1; d <= 10; d++) {
                    Vec3 p = eye.m_82549_(look.m_82490_(d));
                    double spread = d * 0.08;
                    server.m_8767_(ParticleTypes.f_175821_, p.f_82479_, p.f_82480_, p.f_82481_, 8, spread, spread, spread, 0.03);
                }
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_144205_, SoundSource.PLAYERS, 1.4F, 0.8F);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.8F, 1.6F);
            }
            player.m_36335_().m_41524_(this, 140);
            return AstralArsenal.done(level, stack);
        }
    }

    // ---- Gale Dagger: up-and-away gust that lifts the wielder and scatters the pack ----

    public static class GaleDagger extends AstralWeaponItem {
        public GaleDagger() {
            // -1.4 speed gives the fastest swing of the set: 2.6 attacks per second from a
            // player's base of 4.0.
            super("gale_dagger", 3.0, -1.4);
        }

        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            // This buffs the attacker, not the target, with a 60-tick effect at amplifier 1 on
            // every hit.
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 1));
            return true;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            // Launch the wielder along their look (plus a lift).
            Vec3 look = player.m_20154_();
            // Looking level along x gives a velocity of (1.6, 0.6, 0), and looking straight up
            // gives (0, 1.0, 0). Even looking straight down the lift is still 0.2.
            player.m_20334_(look.f_82479_ * 1.6, 0.6 + look.f_82480_ * 0.4, look.f_82481_ * 1.6);
            // These run on both sides, before the server check. The motion is marked as changed
            // and the accumulated fall distance is cleared, so the launch does not add to it.
            player.f_19864_ = true;
            player.f_19789_ = 0.0F;
            if (level instanceof ServerLevel server) {
                // The three false flags make the 80-tick effect non-ambient, with no particles and
                // no icon.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0, false, false, false));
                for (LivingEntity foe : AstralWeaponItem.foesAround(server, player, 4.0)) {
                    // The direction is wielder minus foe, which pushes each foe away from the
                    // wielder with strength 1.1. The foe then takes 3 damage, or 4.5 against an
                    // Archon.
                    foe.m_147240_(1.1, player.m_20185_() - foe.m_20185_(), player.m_20189_() - foe.m_20189_());
                    AstralWeaponItem.strike(server, player, foe, 3.0F, 1.5F);
                }
                server.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 0.3, player.m_20189_(), 30, 0.6, 0.2, 0.6, 0.1);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.5F, 1.4F);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 0.8F, 1.6F);
            }
            player.m_36335_().m_41524_(this, 100);
            return AstralArsenal.done(level, stack);
        }
    }

    // ---- Arcane Wand: steers a hex bolt that chains to up to two nearby foes ----

    public static class ArcaneWand extends AstralWeaponItem {
        public ArcaneWand() {
            super("arcane_wand", 2.0, -2.0);
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (level instanceof ServerLevel server) {
                // A 24-block ray with a narrower 0.8 corridor. Only the first foe found takes the
                // full bolt.
                Ray ray = AstralWeaponItem.castRay(server, player, 24.0, 0.8);
                Vec3 end = ray.end();
                if (!ray.foes().isEmpty()) {
                    // castRay keeps first-seen order, so entry 0 is the foe met at the earliest
                    // sample along the ray.
                    LivingEntity first = ray.foes().get(0);
                    // The trail is cut short to end at that foe's mid-height rather than at the
                    // block hit.
                    end = first.m_20182_().m_82520_(0, first.m_20206_() * 0.5, 0);
                    // 12 damage, or 18 against an Archon.
                    AstralWeaponItem.strike(server, player, first, 12.0F, 1.5F);
                    curse(server, first);
                    // chain to up to two other foes nearby
                    int chained = 0;
                    // Chain targets are any other foes in the first foe's box grown by 6, with no
                    // distance trim, in the order the query returns them. The break stops the loop
                    // after two, and each takes 6 damage (9 against an Archon).
                    for (LivingEntity other : server.m_6443_(LivingEntity.class, first.m_20191_().m_82400_(6.0), e -> e != first && AstralWeaponItem.isFoe(e, player))) {
                        if (chained >= 2) break;
                        AstralWeaponItem.strike(server, player, other, 6.0F, 1.5F);
                        curse(server, other);
                        server.m_8767_(ParticleTypes.f_123809_, other.m_20185_(), other.m_20186_() + 1.0, other.m_20189_(), 16, 0.4, 0.6, 0.4, 0.5);
                        chained++;
                    }
                }
                Vec3 dir = end.m_82546_(ray.start());
                double length = dir.m_82553_();
                if (length > 0.01) {
                    dir = dir.m_82541_();
                    // A magenta dust taken from WishKind.MAGENTA.color(0), placed every 0.4 blocks
                    // for a denser trail than the spear's.
                    DustParticleOptions dust = new DustParticleOptions(WishKind.MAGENTA.color(0), 1.3F);
                    for (double d = 0.5; d <= length; d += 0.4) {
                        Vec3 p = ray.start().m_82549_(dir.m_82490_(d));
                        server.m_8767_(dust, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.03, 0.03, 0.03, 0);
                    }
                }
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_11862_, SoundSource.PLAYERS, 1.2F, 1.4F);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.2F);
            }
            // A 30-tick cooldown, the shortest in the arsenal.
            player.m_36335_().m_41524_(this, 30);
            return AstralArsenal.done(level, stack);
        }

        /**
         * Builds four candidate effects and applies one, picked uniformly by the level's random
         * source, so each target gets a single random curse per cast. The last candidate is the
         * same slowing effect at amplifier 1, here for 80 ticks.
         */
        private static void curse(ServerLevel level, LivingEntity target) {
            MobEffectInstance[] curses = {
                new MobEffectInstance(MobEffects.f_19615_, 100, 0),
                new MobEffectInstance(MobEffects.f_19610_, 80, 0),
                new MobEffectInstance(MobEffects.f_19613_, 120, 0),
                new MobEffectInstance(MobEffects.f_19597_, 80, 1),
            };
            target.m_7292_(curses[level.f_46441_.m_188503_(curses.length)]);
        }
    }

    // ---- Courage Blade: bravery shock through the pack, shared cyan focus, and an Archon break ----

    public static class CourageBlade extends AstralWeaponItem {
        public CourageBlade() {
            super("courage_blade", 7.0, -2.4);
        }

        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            if (target instanceof ArchonEntity) {
                // The main hit has just made the target invulnerable; that is cleared so the
                // smaller bonus still lands.
                target.f_19802_ = 0;
                target.m_6469_(target.m_269291_().m_269425_(), 5.0F);
            }
            return true;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (level instanceof ServerLevel server) {
                // Allies are every living, non-spectator player in the wielder's box grown by 10,
                // with the wielder included and no distance trim. Each loses five effects and
                // gains the mod's cyan effect for 400 ticks, with particles and icon shown.
                for (Player ally : server.m_6443_(Player.class, player.m_20191_().m_82400_(10.0), p -> p.m_6084_() && !p.m_5833_())) {
                    ally.m_21195_(MobEffects.f_216964_);
                    ally.m_21195_(MobEffects.f_19610_);
                    ally.m_21195_(MobEffects.f_19620_);
                    ally.m_21195_(MobEffects.f_19614_);
                    ally.m_21195_(MobEffects.f_19604_);
                    ally.m_7292_(new MobEffectInstance(ModEffects.CYAN.get(), 400, 0, false, true, true));
                    server.m_8767_(ParticleTypes.f_175830_, ally.m_20185_(), ally.m_20186_() + 1.0, ally.m_20189_(), 20, 0.4, 0.8, 0.4, 0.2);
                }
                // Foes within a 10-block sphere take 6 damage (12 against an Archon) and are
                // pushed away with strength 0.9.
                for (LivingEntity foe : AstralWeaponItem.foesAround(server, player, 10.0)) {
                    AstralWeaponItem.strike(server, player, foe, 6.0F, 2.0F);
                    foe.m_147240_(0.9, player.m_20185_() - foe.m_20185_(), player.m_20189_() - foe.m_20189_());
                }
                // The ring at radius 9 marks the reach just inside the 10-block area.
                AstralArsenal.ring(server, player.m_20182_(), 9.0, new DustParticleOptions(WishKind.CYAN.color(0), 1.6F));
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.0F, 1.6F);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 1.4F);
            }
            // 600 ticks, thirty seconds, the longest cooldown here.
            player.m_36335_().m_41524_(this, 600);
            return AstralArsenal.done(level, stack);
        }
    }

    // ---- Eclipse Scythe: a reaping sweep that heals the wielder from what it cuts ----

    public static class EclipseScythe extends AstralWeaponItem {
        public EclipseScythe() {
            super("eclipse_scythe", 8.0, -3.0);
        }

        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            // Each hit heals the wielder a trickle; hits on Archons heal more.
            attacker.m_5634_(target instanceof ArchonEntity ? 6.0F : 3.0F);
            if (target.m_9236_() instanceof ServerLevel server) {
                server.m_8767_(ParticleTypes.f_123746_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 6, 0.3, 0.5, 0.3, 0.05);
            }
            return true;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            // This query runs on both sides, because the empty check below has to decide the
            // result before the server branch.
            List<LivingEntity> foes = AstralWeaponItem.foesAround(level, player, 7.0);
            if (foes.isEmpty()) {
                // With no foe in range, the use fails on both sides and returns before the cooldown
                // line, so an empty swing costs no cooldown.
                return InteractionResultHolder.m_19098_(stack);
            }
            if (level instanceof ServerLevel server) {
                float healed = 0;
                for (LivingEntity foe : foes) {
                    AstralWeaponItem.strike(server, player, foe, 6.0F, 2.0F);
                    // The sweep heals 2 per foe and 6 per Archon, capped at 14. Three foes plus
                    // one Archon heal 12, while eight plain foes would give 16 and heal 14. This
                    // is separate from the on-hit heal.
                    healed += foe instanceof ArchonEntity ? 6.0F : 2.0F;
                    server.m_8767_(ParticleTypes.f_123745_, foe.m_20185_(), foe.m_20186_() + 1.0, foe.m_20189_(), 10, 0.3, 0.5, 0.3, 0.05);
                }
                player.m_5634_(Math.min(healed, 14.0F));
                AstralArsenal.ring(server, player.m_20182_(), 6.5, ParticleTypes.f_123745_);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.4F, 0.6F);
            }
            // 240 ticks, twelve seconds.
            player.m_36335_().m_41524_(this, 240);
            return AstralArsenal.done(level, stack);
        }
    }

    // ---- Aegis Axe: a ward that turns outward — pushes the pack and braces the wielder ----

    public static class AegisAxe extends AstralWeaponItem {
        public AegisAxe() {
            // 9.0 damage and -3.2 speed make this the heaviest, slowest weapon: 0.8 attacks per
            // second for a player.
            super("aegis_axe", 9.0, -3.2);
        }

        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            // Each melee hit pushes the target away from the attacker with strength 0.6.
            target.m_147240_(0.6, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
            return true;
        }

        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            if (level instanceof ServerLevel server) {
                // Two self effects at amplifier 2 (level III) for 160 ticks, applied before the
                // sweep.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 160, 2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 160, 2));
                // Foes within 5 blocks take 6 damage (9 against an Archon) and get the arsenal's
                // strongest push, 1.3.
                for (LivingEntity foe : AstralWeaponItem.foesAround(server, player, 5.0)) {
                    AstralWeaponItem.strike(server, player, foe, 6.0F, 1.5F);
                    foe.m_147240_(1.3, player.m_20185_() - foe.m_20185_(), player.m_20189_() - foe.m_20189_());
                }
                // Both rings, at 4.5 and 3.0, sit inside the 5-block reach.
                AstralArsenal.ring(server, player.m_20182_(), 4.5, ParticleTypes.f_123797_);
                AstralArsenal.ring(server, player.m_20182_(), 3.0, ParticleTypes.f_123796_);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_12057_, SoundSource.PLAYERS, 1.4F, 0.7F);
                server.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.2F);
            }
            player.m_36335_().m_41524_(this, 400);
            return AstralArsenal.done(level, stack);
        }
    }
}
