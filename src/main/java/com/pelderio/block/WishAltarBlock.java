/*
 * ESSENCE holds one stored wish: 0 means empty, and k+1 means the WishKind with ordinal k. On the
 * server, using an empty altar with an essence item records the user in AltarData and applies the
 * kind's effect for ALTAR_DURATION. Using a filled altar goes through the ownership check and then
 * release(), which hands back the item and removes the record. release() lifts the effect once
 * AltarData shows the owner holds that kind nowhere else. m_6810_ calls release() with no receiver
 * when the altar becomes another block, and m_214162_ only spawns particles.
 */
package com.pelderio.block;

import com.pelderio.registry.ModSounds;
import com.pelderio.wish.AltarData;
import com.pelderio.wish.WishKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Wish altar — place a wish essence here to receive its effect for a very long time. Using the altar
 * again returns the essence (to its owner, or to an operator).
 */
public class WishAltarBlock extends Block {

    /**
     * Range 0 to the number of kinds, which is one value per kind plus 0 for empty. With three
     * kinds the values are 0 to 3, and 2 means ordinal 1. Adding or reordering kinds shifts what
     * stored values mean.
     */
    public static final IntegerProperty ESSENCE = IntegerProperty.m_61631_("essence", 0, WishKind.values().length);

    /**
     * Union of three boxes in sixteenths of a block: a full 2-high base, a 10-wide pillar from 2
     * to 7, and a full 1-high top plate from 7 to 8.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(0, 0, 0, 16, 2, 16),
            Block.m_49796_(3, 2, 3, 13, 7, 13),
            Block.m_49796_(0, 7, 0, 16, 8, 16));

    public WishAltarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ESSENCE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ESSENCE);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /**
     * The client side returns after the cheap checks, and only the server mutates the world,
     * AltarData and the player.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        int stored = state.m_61143_(ESSENCE);

        // Empty altar: only an item that WishKind.fromEssence maps to a kind is accepted.
        if (stored == 0) {
            WishKind kind = WishKind.fromEssence(held.m_41720_());
            if (kind == null) {
                // The hint is sent from the server side only, so it appears once rather than once
                // from each side.
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237115_("message.astral.altar_hint"), true);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
            if (!(level instanceof ServerLevel serverLevel)) {
                return InteractionResult.SUCCESS;
            }
            // One item is taken unless the player's f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            // Storing ordinal + 1 keeps 0 free to mean empty. For example, ordinal 0 is stored as
            // 1.
            serverLevel.m_7731_(pos, state.m_61124_(ESSENCE, kind.ordinal() + 1), 3);
            // The record is keyed by dimension and position, and it carries owner UUID, profile
            // name and kind. The ownership check and release() later read it back through at() and
            // remove().
            AltarData.get(serverLevel.m_7654_()).put(player.m_20148_(),
                    player.m_36316_().getName(), kind.ordinal(), serverLevel.m_46472_(), pos);
            player.m_7292_(new MobEffectInstance(kind.effect(), AltarData.ALTAR_DURATION, 0, false, true, true));

            // Sound and particle burst on activation.
            serverLevel.m_5594_(null, pos, ModSounds.ALTAR_SUMMON.get(), SoundSource.BLOCKS, 1.4F, 1.0F);
            // Uses a fixed colour phase of 0, whereas the idle animation passes game time.
            DustParticleOptions dust =
                    new DustParticleOptions(kind.color(0), 1.6F);
            // 24 bursts of 2 dust particles stacked 0.2 apart, rising from 1.0 to 1.0 + 23 × 0.2 =
            // 5.6 blocks above the altar's base.
            for (int i = 0; i < 24; i++) {
                serverLevel.m_8767_(dust, pos.m_123341_() + 0.5,
                        pos.m_123342_() + 1.0 + i * 0.2, pos.m_123343_() + 0.5,
                        2, 0.15, 0.05, 0.15, 0.0);
            }
            serverLevel.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0,
                    pos.m_123343_() + 0.5, 20, 0.3, 0.1, 0.3, 0.08);

            player.m_5661_(Component.m_237110_("message.astral.altar_placed",
                    Component.m_237115_("wish.astral." + kind.id())), true);
            return InteractionResult.CONSUME;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        // Filled altar: the stored essence can be taken back only by its owner or an allowed
        // player.
        AltarData data = AltarData.get(serverLevel.m_7654_());
        AltarData.Entry entry = data.at(serverLevel.m_46472_(), pos);
        // Owned when there is no record, when the UUID matches, or when m_20310_(2) passes.
        // Because a null entry makes owned true, entry is never null in the refusal branch.
        boolean owned = entry == null || entry.owner().equals(player.m_20148_()) || player.m_20310_(2);
        if (!owned) {
            player.m_5661_(Component.m_237110_("message.astral.altar_not_owner",
                    entry.ownerName()), true);
            return InteractionResult.CONSUME;
        }
        // release() reads the essence from the state argument, so it still sees the kind before
        // the reset on the next line writes 0.
        release(serverLevel, pos, state, player);
        serverLevel.m_7731_(pos, state.m_61124_(ESSENCE, 0), 3);
        serverLevel.m_5594_(null, pos, SoundEvents.f_144242_, SoundSource.BLOCKS, 1.2F, 0.8F);
        // Uses the local stored value, since the state in the world has already been reset.
        player.m_5661_(Component.m_237110_("message.astral.altar_removed",
                Component.m_237115_("wish.astral." + WishKind.byOrdinal(stored - 1).id())), true);
        return InteractionResult.CONSUME;
    }

    /**
     * Returns the stored essence to {@code giveTo} (or drops it) and lifts the owner's effect when they no
     * longer hold that wish on any altar.
     */
    private static void release(ServerLevel level, BlockPos pos, BlockState state, Player giveTo) {
        int stored = state.m_61143_(ESSENCE);
        // Nothing is stored, so there is no item, record or effect to undo.
        if (stored <= 0) {
            return;
        }
        WishKind kind = WishKind.byOrdinal(stored - 1);
        AltarData data = AltarData.get(level.m_7654_());
        // The record is removed before the owns() check below, so this altar no longer counts. An
        // owner with a second altar of the same kind keeps the effect.
        AltarData.Entry entry = data.remove(level.m_46472_(), pos);
        ItemStack stack = new ItemStack(kind.essence());
        if (giveTo != null) {
            // If the item does not fit the inventory, it goes to m_36176_ instead. With no
            // receiver it pops out at the altar's position.
            if (!giveTo.m_150109_().m_36054_(stack)) {
                giveTo.m_36176_(stack, false);
            }
        } else {
            Block.m_49840_(level, pos, stack);
        }
        if (entry != null && !data.owns(entry.owner(), kind.ordinal())) {
            // The owner is looked up by UUID among the server's players. If the lookup returns
            // null, the effect is left as is.
            Player owner = level.m_7654_().m_6846_().m_11259_(entry.owner());
            if (owner != null) {
                owner.m_21195_(kind.effect());
            }
        }
    }

    /**
     * Passes null as the receiver because no player caused the replacement, so the essence drops
     * in the world.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Runs only when the block becomes a different block, not on a same-block state change
        // such as the reset when the altar is emptied, so the essence is never returned twice.
        if (!state.m_60713_(newState.m_60734_()) && state.m_61143_(ESSENCE) > 0
                && level instanceof ServerLevel serverLevel) {
            release(serverLevel, pos, state, null);
        }
        super.m_6810_(state, level, pos, newState, moved);
    }

    /** Breathes the stored wish's colour above the altar. */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Two dust particles per call, placed in a half-block square above the centre. Their
        // colour comes from kind.color(game time), so it shifts as time passes.
        int stored = state.m_61143_(ESSENCE);
        if (stored > 0) {
            WishKind kind = WishKind.byOrdinal(stored - 1);
            DustParticleOptions dust =
                    new DustParticleOptions(
                            kind.color((int) level.m_46467_()), 1.3F);
            for (int i = 0; i < 2; i++) {
                level.m_7106_(dust,
                        pos.m_123341_() + 0.25 + random.m_188500_() * 0.5,
                        pos.m_123342_() + 0.9 + random.m_188500_() * 0.4,
                        pos.m_123343_() + 0.25 + random.m_188500_() * 0.5,
                        0.0, 0.03, 0.0);
            }
        }
        // Independent of ESSENCE, so an empty altar shows this particle too.
        if (random.m_188503_(6) == 0) {
            level.m_7106_(ParticleTypes.f_123810_,
                    pos.m_123341_() + 0.3 + random.m_188500_() * 0.4, pos.m_123342_() + 0.7,
                    pos.m_123343_() + 0.3 + random.m_188500_() * 0.4, 0.0, 0.03, 0.0);
        }
    }
}
