/*
 * Defines a sceptre whose use runs pulse on a ServerLevel. pulse takes every entity in the box
 * from m_20191_().m_82400_(RADIUS) that passes LivingEntity::m_6084_ and sorts it as ally, Enemy
 * or neither. Allies get 8 via m_5634_, an effect for 100 ticks at amplifier 1, and particles.
 * Enemy instances are set alight via m_20254_(6) and damaged. The value 200 goes through
 * m_36335_() on every use.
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
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A healing sceptre. Right-click blesses every ally nearby and lashes out at monsters. */
public class SunScepterItem extends AstralWeaponItem {

    private static final double RADIUS = 8.0D;

    public SunScepterItem() {
        super("sun_scepter", 3.0D, -2.8D);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level instanceof ServerLevel sl) {
            pulse(sl, player);
        }
        player.m_36335_().m_41524_(this, 200);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private void pulse(ServerLevel sl, Player player) {
        List<LivingEntity> nearby = sl.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(RADIUS), LivingEntity::m_6084_);
        for (LivingEntity e : nearby) {
            // Every Player counts as an ally, the user included, so players here are healed and
            // never damaged. The ownership test applies only to TamableAnimal.
            boolean ally = e instanceof Player
                    || (e instanceof TamableAnimal ta && ta.m_21830_(player));
            if (ally) {
                e.m_5634_(8.0F);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                sl.m_8767_(ParticleTypes.f_123750_, e.m_20185_(), e.m_20186_() + 1.4D, e.m_20189_(),
                        4, 0.3D, 0.3D, 0.3D, 0);
            } else if (e instanceof Enemy) {
                // Checked after the ally test, so a TamableAnimal owned by the player that also
                // implements Enemy is treated as an ally. Entities that are neither are skipped.
                e.m_20254_(6);
                // Undead take double damage
                e.m_6469_(sl.m_269111_().m_269104_(player, player), e.m_21222_() ? 10.0F : 5.0F);
            }
        }
        // Ring of light near the edge of the pulse
        int points = 48;
        for (int i = 0; i < points; i++) {
            // 48 points at 7.5° spacing on a circle of 0.9 × 8 = 7.2 blocks around the player.
            double angle = (Math.PI * 2.0D * i) / points;
            double px = player.m_20185_() + Math.cos(angle) * RADIUS * 0.9D;
            double pz = player.m_20189_() + Math.sin(angle) * RADIUS * 0.9D;
            sl.m_8767_(ParticleTypes.f_123744_, px, player.m_20186_() + 0.3D, pz, 1, 0, 0.1D, 0, 0);
            sl.m_8767_(ParticleTypes.f_123810_, px, player.m_20186_() + 0.6D, pz, 1, 0, 0.2D, 0, 0.02D);
        }
        sl.m_8767_(ParticleTypes.f_123747_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 1, 0, 0, 0, 0);
        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2F, 1.5F);
        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
