/*
 * Defines a single-stack compass whose use runs locate on a ServerLevel and always passes the
 * value 40 through m_36335_(). locate gathers WishEntity instances in a box built from RANGE 160
 * and picks the one with the smallest m_20280_ to the player. It then reports either a "none"
 * message or the wish's kind, its rounded horizontal distance, one of eight directions and its
 * rounded height difference, all through translation keys. A fixed-length particle line from the
 * eye position points toward the chosen wish.
 */
package com.pelderio.item;

import com.pelderio.wish.WishEntity;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Points toward the nearest wish within range. */
public class WishCompassItem extends Item {

    private static final double RANGE = 160.0D;
    /**
     * The order matters: locate indexes this array by 45° sectors, clockwise from n, so reordering
     * it changes every reported direction.
     */
    private static final String[] DIRECTIONS = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};

    public WishCompassItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level instanceof ServerLevel sl) {
            locate(sl, player);
        }
        player.m_36335_().m_41524_(this, 40);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private void locate(ServerLevel sl, Player player) {
        List<WishEntity> wishes = sl.m_45976_(WishEntity.class,
                player.m_20191_().m_82400_(RANGE));
        WishEntity nearest = wishes.stream()
                .min(Comparator.comparingDouble(w -> w.m_20280_(player))).orElse(null);

        if (nearest == null) {
            player.m_5661_(Component.m_237115_("message.astral.compass_none")
                    .m_130940_(ChatFormatting.GRAY), true);
            sl.m_5594_(null, player.m_20183_(), SoundEvents.f_144245_,
                    SoundSource.PLAYERS, 0.8F, 0.8F);
            return;
        }

        double dx = nearest.m_20185_() - player.m_20185_();
        double dz = nearest.m_20189_() - player.m_20189_();
        // atan2(dz, dx) measures from +X toward +Z; adding 90 puts -Z at 0, and the +360 before %
        // keeps the result non-negative. For example, dx = 0 and dz = -10 give -90°, then (-90 +
        // 90 + 360) % 360 = 0, which is n; dx = 10 and dz = 0 give 90, index 2, which is e.
        double bearing = (Math.toDegrees(Math.atan2(dz, dx)) + 90.0D + 360.0D) % 360.0D;
        // Rounding to the nearest sector and then taking % 8 folds bearings from 337.5° up back to
        // n: 350 / 45 = 7.78 rounds to 8, and 8 % 8 = 0.
        String dir = DIRECTIONS[(int) Math.round(bearing / 45.0D) % 8];
        // Horizontal only; the vertical offset is reported separately as height, which is negative
        // when the wish is lower than the player.
        int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
        int height = (int) Math.round(nearest.m_20186_() - player.m_20186_());

        // The arguments are kind, distance, direction and height, in that order, so the
        // compass_found translation must use them by these positions.
        player.m_5661_(Component.m_237110_("message.astral.compass_found",
                Component.m_237115_("wish.astral." + nearest.getKind().id()),
                distance, Component.m_237115_("direction.astral." + dir), height), true);
        sl.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_,
                SoundSource.PLAYERS, 1.0F, 1.4F);

        // Tiny particle trail towards the wish target
        Vec3 from = player.m_146892_();
        Vec3 toward = nearest.m_20182_().m_82546_(from).m_82541_();
        // Points run from i = 2 to 15, which is 1.8 to 13.5 blocks along the unit direction. The
        // trail starts a little away from the eye, and its length does not depend on the wish's
        // distance.
        for (int i = 2; i < 16; i++) {
            Vec3 p = from.m_82549_(toward.m_82490_(i * 0.9D));
            sl.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.astral.wish_compass").m_130940_(ChatFormatting.GRAY));
    }
}
