/*
 * Defines a hammer weapon with two entry points. The first, m_7203_, acts only while
 * player.m_20096_() is true: it sets the player's vertical velocity to 1.15, keeps the horizontal
 * motion, zeroes f_19789_, plays effects on a ServerLevel and passes the value 60 through
 * m_36335_(). The second, the static slam, derives a radius and a damage value from a fall
 * distance supplied by its caller, then hits every valid target near the player. isHolding checks
 * the stacks in both hands for this item class.
 */
package com.pelderio.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A celestial war hammer. Right-click to leap skyward, then slam with shockwave damage and launch. */
public class CometHammerItem extends AstralWeaponItem {

    public CometHammerItem() {
        super("comet_hammer", 9.0D, -3.2D);
    }

    /**
     * Matches by instanceof on the item of either the m_21205_ or the m_21206_ stack, so
     * subclasses of CometHammerItem also count.
     */
    public static boolean isHolding(Player p) {
        return p.m_21205_().m_41720_() instanceof CometHammerItem
                || p.m_21206_().m_41720_() instanceof CometHammerItem;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When this check fails, nothing is changed, m_41524_ is not reached and the stack comes
        // back through m_19098_.
        if (player.m_20096_()) {
            Vec3 m = player.m_20184_();
            // Only the Y component is replaced; X and Z keep the current motion, so the leap
            // carries any forward momentum.
            player.m_20334_(m.f_82479_, 1.15D, m.f_82481_);
            // MoonBladeItem's dash makes the same two field writes after its own velocity change.
            player.f_19864_ = true;
            player.f_19789_ = 0.0F;
            // Particles and sound go out only from a ServerLevel, but the velocity change above
            // runs on both sides.
            if (level instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        20, 0.5D, 0.1D, 0.5D, 0.1D);
                sl.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + 0.2D, player.m_20189_(),
                        20, 0.4D, 0.1D, 0.4D, 0.2D);
                sl.m_5594_(null, player.m_20183_(),
                        SoundEvents.f_11932_, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
            player.m_36335_().m_41524_(this, 60);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /** Shockwave around the player; reach and damage grow with the fall distance, capped at 24. */
    public static void slam(Player player, float fallDistance) {
        if (!(player.m_9236_() instanceof ServerLevel sl)) return;
        // Only the upper bound is clamped. At 24 the radius is 3 + 3.6 = 6.6 and the damage is 6 +
        // 19.2 = 25.2; a fall of 10 gives radius 4.5 and damage 14. A negative input would push
        // both values below their bases.
        float dist = Math.min(fallDistance, 24.0F);
        double radius = 3.0D + dist * 0.15D;
        float damage = 6.0F + dist * 0.8F;

        // Targets come from a box built with radius horizontally and 1.5 vertically, while the
        // ring drawn below is a circle of the same radius.
        List<LivingEntity> hit = sl.m_6443_(LivingEntity.class,
                player.m_20191_().m_82377_(radius, 1.5D, radius),
                e -> isValidTarget(e, player));
        for (LivingEntity e : hit) {
            // Every hit takes the same damage, whatever its distance from the player.
            e.m_6469_(sl.m_269111_().m_269075_(player), damage);
            e.m_147240_(1.0D, player.m_20185_() - e.m_20185_(), player.m_20189_() - e.m_20189_());
            // The 0.5 is added to the Y velocity after m_147240_ has run, so this upward launch
            // stacks on whatever that call set.
            e.m_20256_(e.m_20184_().m_82520_(0, 0.5D, 0));
            e.f_19864_ = true;
        }

        // Shockwave ring
        int ringPoints = 36;
        for (int i = 0; i < ringPoints; i++) {
            // The 36 points are spaced 360/36 = 10° apart. For example, i = 9 gives 90°, so cos is
            // 0 and sin is 1, and that point sits radius blocks along +Z.
            double angle = (Math.PI * 2.0D * i) / ringPoints;
            double px = player.m_20185_() + Math.cos(angle) * radius;
            double pz = player.m_20189_() + Math.sin(angle) * radius;
            sl.m_8767_(ParticleTypes.f_123797_, px, player.m_20186_() + 0.2D, pz, 3, 0.1D, 0.1D, 0.1D, 0.1D);
            sl.m_8767_(ParticleTypes.f_123810_, px, player.m_20186_() + 0.4D, pz, 1, 0.0D, 0.2D, 0.0D, 0.05D);
        }
        sl.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_() + 0.3D, player.m_20189_(),
                1, 0, 0, 0, 0);
        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.3F);
        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 0.7F);
    }
}
