// Stand-in for Minecraft 1.20.1's Mob: goal and target selectors (plain lists, no AI runs them), a target and a melee attack.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.sounds.SoundEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    public int f_21364_;
    @Nullable private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void m_8099_() {}

    @Nullable public LivingEntity m_5448_() { return target; }

    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    // Hits the target with the attack-damage attribute.
    public boolean m_7327_(Entity target) {
        // Unlike Minecraft's Mob, this stub only deals the attack-damage value, with no
        // enchantment bonus, knockback, fire or last-hurt-mob update.
        return target.m_6469_(m_269291_().mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        return spawnData;
    }

    @Nullable protected SoundEvent m_7515_() { return null; }

    @Override public int getExperienceReward() { return f_21364_; }
}
