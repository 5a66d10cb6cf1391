// Stand-in for Minecraft 1.20.1's Monster: a hostile mob, its default attributes and its spawn rule.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        f_21364_ = 5;
    }

    public static AttributeSupplier.Builder m_33035_() { return Mob.createMobAttributes().add(Attributes.f_22281_); }

    // Monsters spawn in the dark (light no higher than a roll of 0 to 7) on a block they can stand on.
    public static boolean m_219013_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        // Unlike Minecraft, peaceful difficulty and a separate sky-light roll of 0 to 31 are not
        // checked here.
        return level.getLevel().m_46803_(pos) <= random.m_188503_(8)
                && !level.m_8055_(pos.below()).getCollisionShape(level, pos.below()).isEmpty();
    }

    @Override public SoundSource getSoundSource() { return SoundSource.HOSTILE; }
}
