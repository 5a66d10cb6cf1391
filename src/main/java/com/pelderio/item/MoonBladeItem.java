/*
 * Defines a blade weapon whose hit hook applies two effects to each struck target and whose use
 * method dashes the player sideways along the facing while damaging valid targets in the path. The
 * dash direction comes from the yaw alone, with pitch fixed at 0, so looking up or down does not
 * change it. Velocity is set on both sides. The hit search, particles and sounds run only on a
 * ServerLevel, and the value 80 goes through m_36335_() on every use.
 */
package com.pelderio.item;

import java.util.List;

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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The lunar blade. Strikes slow and mark the target; right-click dashes forward, cutting through foes. */
public class MoonBladeItem extends AstralWeaponItem {

    public MoonBladeItem() {
        super("moon_blade", 6.0D, -2.4D);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Every strike slows and marks the target
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
        // Durations are in ticks: 60 at amplifier 1 for the first effect and 100 at amplifier 0
        // for the second. Both are reapplied on each hit, and the method returns true
        // unconditionally.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0));
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Dash along the horizontal facing
        Vec3 dir = Vec3.m_82498_(0.0F, player.m_146908_()).m_82541_();
        // Y is set to 0.12 rather than kept, so any existing vertical motion is replaced.
        player.m_20334_(dir.f_82479_ * 2.4D, 0.12D, dir.f_82481_ * 2.4D);
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;

        if (level instanceof ServerLevel sl) {
            // The box is built from the player's current box and five blocks along dir. Setting
            // the velocity above has not yet moved the player, so the box covers the ground ahead
            // of the dash's start.
            AABB arc = player.m_20191_().m_82369_(dir.m_82490_(5.0D)).m_82400_(1.0D);
            List<LivingEntity> hit = sl.m_6443_(LivingEntity.class, arc, e -> isValidTarget(e, player));
            for (LivingEntity e : hit) {
                // Each target takes a flat 8 damage, is pushed by m_147240_ with strength 0.8 and
                // -dir, and gets the same 60-tick effect that m_7579_ applies.
                e.m_6469_(sl.m_269111_().m_269075_(player), 8.0F);
                e.m_147240_(0.8D, -dir.f_82479_, -dir.f_82481_);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            }
            for (int i = 0; i < 8; i++) {
                // Eight points at 0, 0.7 … 4.9 blocks along dir, lifted by 1 block, trace the dash
                // line, ending just short of the 5-block search reach.
                Vec3 p = player.m_20182_().m_82549_(dir.m_82490_(i * 0.7D)).m_82520_(0, 1.0D, 0);
                sl.m_8767_(ParticleTypes.f_123766_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
                sl.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.2D, 0.3D, 0.2D, 0.02D);
            }
            sl.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 1.2F, 1.4F);
            sl.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }
        // Reached on both sides, whether or not anything was hit.
        player.m_36335_().m_41524_(this, 80);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
