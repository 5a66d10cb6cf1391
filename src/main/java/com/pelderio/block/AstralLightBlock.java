/*
 * An invisible block that carries a LEVEL value and removes itself once nothing near it passes
 * emitsLight. place() writes it only where the current state passes m_60795_. On placement,
 * m_6807_ schedules a tick RECHECK_TICKS ahead. Each scheduled tick scans the nearby box and then
 * either schedules the next check or overwrites the block, so the block keeps polling for as long
 * as it exists.
 */
package com.pelderio.block;

import com.pelderio.registry.ModBlocks;
import com.pelderio.registry.ModEffects;
import com.pelderio.wish.WishEntity;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An invisible light source that removes itself once no light-emitting entity is nearby.
 */
public class AstralLightBlock extends Block {

    /**
     * Shared from BlockStateProperties, so its range is the library's. The constructor defaults it
     * to 12, and place() sets it from the caller.
     */
    public static final IntegerProperty LEVEL = BlockStateProperties.f_61422_;
    /**
     * Delay in ticks between checks. After the last emitter leaves, a light can linger for up to
     * about this many ticks before the next check removes it.
     */
    public static final int RECHECK_TICKS = 15;

    public AstralLightBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LEVEL, 12));
    }

    /**
     * If the existing state fails the m_60795_ check, the call does nothing, so an occupied
     * position is never overwritten.
     */
    public static void place(Level level, BlockPos pos, int lightLevel) {
        BlockState current = level.m_8055_(pos);
        if (current.m_60795_()) {
            level.m_7731_(pos, ModBlocks.ASTRAL_LIGHT.get().m_49966_()
                    .m_61124_(LEVEL, lightLevel), 3);
        }
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LEVEL);
    }

    /**
     * An empty shape here, together with the INVISIBLE render shape below, leaves nothing of the
     * block to see.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level,
            BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }

    /**
     * An empty loot list, so removing or breaking the light never yields items.
     */
    @Override
    public List<ItemStack> m_49635_(BlockState state,
            LootParams.Builder params) {
        return Collections.emptyList();
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
        // A check is scheduled only when f_46443_ is false. That is the same flag the altar uses
        // to skip server work.
        if (!level.f_46443_) {
            level.m_186460_(pos, this, RECHECK_TICKS);
        }
    }

    /** Removed automatically once no light-emitting entity remains anywhere near this spot. */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Searches the box built from the block's cell with m_82400_(1.5). Only entities accepted
        // by emitsLight count.
        boolean anyEmitter = !level.m_6443_(Entity.class, new AABB(pos).m_82400_(1.5),
                AstralLightBlock::emitsLight).isEmpty();
        if (anyEmitter) {
            level.m_186460_(pos, this, RECHECK_TICKS);
        } else {
            // Writing the default state of Blocks.f_50016_ replaces this block and ends the
            // rescheduling chain.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    /**
     * Any WishEntity qualifies. A LivingEntity qualifies only while m_21023_ reports YELLOW or
     * GOLD, and every other entity is ignored.
     */
    private static boolean emitsLight(Entity entity) {
        if (entity instanceof WishEntity) {
            return true;
        }
        return entity instanceof LivingEntity living
                && (living.m_21023_(ModEffects.YELLOW.get()) || living.m_21023_(ModEffects.GOLD.get()));
    }
}
