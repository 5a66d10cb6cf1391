/*
 * Defines a staff whose use fires an instant beam on the server. fire clips a 32-block ray against
 * block colliders, looks for a valid living entity before that limit, draws the beam to the impact
 * point and damages every valid target within the box around it. The entity found by the ray, if
 * any, sets both the impact point and which target takes the higher damage. m_7203_ calls fire
 * only on a ServerLevel, but it always passes the value 30 through m_36335_().
 */
package com.pelderio.item;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** A staff that fires a straight star beam along the look direction, bursting where it hits. */
public class StarStaffItem extends AstralWeaponItem {

    private static final double RANGE = 32.0D;
    /**
     * Colours are RGB fractions, with a particle scale of 1.2; the beam alternates between this
     * colour and PINK.
     */
    private static final DustParticleOptions YELLOW = new DustParticleOptions(new Vector3f(1.0F, 0.9F, 0.3F), 1.2F);
    private static final DustParticleOptions PINK = new DustParticleOptions(new Vector3f(1.0F, 0.55F, 0.8F), 1.2F);

    public StarStaffItem() {
        super("star_staff", 2.0D, -2.8D);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level instanceof ServerLevel sl) {
            fire(sl, player);
        }
        player.m_36335_().m_41524_(this, 30);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private void fire(ServerLevel sl, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(RANGE));

        // Cast against blocks first so the beam never travels through walls
        BlockHitResult blockHit = sl.m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A MISS keeps the full 32-block end point; otherwise the beam stops at the block hit
        // location, and the entity search below is bounded by this limit.
        Vec3 limit = blockHit.m_6662_() == HitResult.Type.MISS ? end : blockHit.m_82450_();

        // Look for creatures along the clear segment
        AABB searchBox = player.m_20191_().m_82369_(look.m_82490_(RANGE)).m_82400_(1.0D);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(sl, player, start, limit, searchBox,
                e -> e instanceof LivingEntity le && isValidTarget(le, player));
        // With no entity hit, the impact falls back to limit, which is either the block hit
        // location or the 32-block end point.
        Vec3 impact = entityHit != null ? entityHit.m_82450_() : limit;

        // Particle beam in two interleaved colours
        double dist = start.m_82554_(impact);
        int step = 0;
        // Points start 1 block out and advance by 0.6. An impact 4 blocks away gets points at 1.0,
        // 1.6, 2.2, 2.8 and 3.4, with yellow plus an extra particle at even step counts and pink
        // at odd ones. An impact closer than 1 block draws no beam.
        for (double d = 1.0D; d < dist; d += 0.6D) {
            Vec3 p = start.m_82549_(look.m_82490_(d));
            sl.m_8767_(step % 2 == 0 ? YELLOW : PINK, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.03D, 0.03D, 0.03D, 0);
            if (step % 2 == 0) {
                sl.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
            }
            step++;
        }
        sl.m_8767_(ParticleTypes.f_123815_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 30, 0.5D, 0.5D, 0.5D, 0.12D);
        sl.m_8767_(ParticleTypes.f_123810_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 15, 0.4D, 0.4D, 0.4D, 0.1D);

        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.7F);
        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11934_, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Damage a cluster at the impact point
        List<LivingEntity> around = sl.m_6443_(LivingEntity.class,
                new AABB(impact, impact).m_82400_(3.0D), e -> isValidTarget(e, player));
        for (LivingEntity e : around) {
            // Compares by identity with the entity the ray found: that target takes 10, and every
            // other target in the box takes 6.
            boolean direct = entityHit != null && entityHit.m_82443_() == e;
            e.m_6469_(sl.m_269111_().m_269104_(player, player), direct ? 10.0F : 6.0F);
            // Passes player-minus-target X and Z with strength 0.5, the same form
            // CometHammerItem.slam uses.
            e.m_147240_(0.5D, player.m_20185_() - e.m_20185_(), player.m_20189_() - e.m_20189_());
        }
    }
}
