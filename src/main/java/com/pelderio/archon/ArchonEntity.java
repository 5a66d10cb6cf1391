/*
 * Keeps a hostile mob's current fear form as a synced integer that indexes Fear, saved under
 * "Form" and picked at random in m_6518_. Each m_8107_ call splits by side: the client only spawns
 * dust tinted with the form's colour, while the server counts morphTimer down to morph and runs
 * secondTick on every twentieth tick count. secondTick and m_7327_ read the form to choose their
 * effects. m_6469_ may move the mob six blocks after damage.
 */
package com.pelderio.archon;

import com.pelderio.registry.ModEffects;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * A hostile mob that periodically shifts between fear forms. Each form has its
 * own particle colour and on-hit effect; players under the cyan effect are
 * spared its aura and hurt it when struck.
 */
public class ArchonEntity extends Monster {

    /**
     * A constant's ordinal is the value stored in FORM and under "Form", so reordering or
     * inserting constants changes what existing synced and saved values mean; r, g and b only
     * colour the client dust particles.
     */
    public enum Fear {
        SHADOW(0.35f, 0.12f, 0.55f),
        HEIGHTS(0.7f, 0.85f, 1.0f),
        DROWNING(0.15f, 0.55f, 0.8f),
        FLAME(1.0f, 0.4f, 0.1f),
        VENOM(0.35f, 0.85f, 0.2f);

        public final float r, g, b;

        Fear(float r, float g, float b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * Every form read, whether synced, loaded or rolled, goes through here; the index is
         * passed with the bounds 0 and values().length - 1 to Mth.m_14045_ before the array
         * lookup.
         */
        public static Fear byIndex(int index) {
            Fear[] all = values();
            return all[Mth.m_14045_(index, 0, all.length - 1)];
        }
    }

    /**
     * Registered in m_8097_ with 0, so a mob whose form is never set reads as SHADOW.
     */
    private static final EntityDataAccessor<Integer> FORM =
            SynchedEntityData.m_135353_(ArchonEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Server-only countdown; it is not written in m_7380_, so after a load it starts again at 300
     * whatever its value was.
     */
    private int morphTimer = 300;

    public ArchonEntity(EntityType<? extends ArchonEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 30;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 70.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 9.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.15, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FORM, 0);
    }

    public Fear getFear() {
        return Fear.byIndex(this.f_19804_.m_135370_(FORM));
    }

    public void setFear(Fear fear) {
        this.f_19804_.m_135381_(FORM, fear.ordinal());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Form", getFear().ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setFear(Fear.byIndex(tag.m_128451_("Form")));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag tag) {
        // The random form is set before the superclass call, so any later spawn logic already sees
        // it.
        setFear(Fear.byIndex(this.f_19796_.m_188503_(Fear.values().length)));
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // The client branch returns early, so morphing, the aura, healing and blinking run only on
        // the server.
        if (m_9236_().f_46443_) {
            if (f_19796_.m_188503_(2) == 0) {
                Fear fear = getFear();
                m_9236_().m_7106_(
                        new DustParticleOptions(new Vector3f(fear.r, fear.g, fear.b), 1.2f),
                        m_20208_(0.6),
                        m_20187_(),
                        m_20262_(0.6),
                        0, 0.02, 0);
            }
            return;
        }
        // A mob for which m_6084_ is false neither counts down nor runs the aura.
        if (!(m_9236_() instanceof ServerLevel server) || !m_6084_()) {
            return;
        }

        morphTimer--;
        // morph resets morphTimer itself, so this fires once per countdown rather than every
        // following tick.
        if (morphTimer <= 0) {
            morph(server);
        }

        // Ties the aura to the tick count f_19797_ rather than to morphTimer, so it keeps its
        // rhythm across morphs.
        if (f_19797_ % 20 == 0) {
            secondTick(server);
        }
    }

    /**
     * Picks a form suited to the target, then forces a change: a target matching m_20069_ is
     * checked first and gets DROWNING even if it would also pass the low-light test.
     */
    private void morph(ServerLevel server) {
        Fear current = getFear();
        Fear next = current;
        LivingEntity target = m_5448_();
        if (target != null && target.m_20069_()) {
            next = Fear.DROWNING;
        } else if (target != null && server.m_46803_(target.m_20183_()) < 5) {
            next = Fear.SHADOW;
        }
        // Reroll until the form actually changes, giving up after a few tries.
        int guard = 0;
        // guard++ < 10 allows at most ten rerolls; for example, a SHADOW mob chasing a target in
        // darkness prefers SHADOW again, and if all ten random rolls also give SHADOW the form
        // stays unchanged.
        while (next == current && guard++ < 10) {
            next = Fear.byIndex(f_19796_.m_188503_(Fear.values().length));
        }
        setFear(next);
        server.m_8767_(ParticleTypes.f_123746_, m_20185_(), m_20186_() + 1.0, m_20189_(), 15, 0.3, 0.6, 0.3, 0.05);
        m_5496_(SoundEvents.f_12404_, 1.0f, 0.7f);
        // Schedules the next morph with a random extra delay added to 200.
        morphTimer = 200 + f_19796_.m_188503_(300);
    }

    /**
     * Three independent steps run here: light damage, the player aura and the blink behind the
     * target.
     */
    private void secondTick(ServerLevel server) {
        // Bright light wears it down.
        if (server.m_46803_(m_20183_()) >= 12) {
            m_6469_(m_269291_().m_269425_(), 2.0f);
        }

        // Fear is cold to the touch. Living things nearby feel it.
        List<Player> nearby = server.m_6443_(Player.class, m_20191_().m_82400_(12.0),
                p -> p.m_6084_() && !p.m_5833_() && !p.m_7500_());
        // A player holding CYAN is skipped entirely, with no effects, message or healing; every
        // other player heals the mob by 2.0, so three affected players give 6.0 in one call.
        for (Player player : nearby) {
            if (player.m_21023_(ModEffects.CYAN.get())) {
                continue;
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, false, false, false));
            // In SHADOW form a longer second effect lasting 100 ticks is added on top of the
            // 60-tick one.
            if (getFear() == Fear.SHADOW) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, false));
            }
            m_5634_(2.0f);
            if (f_19796_.m_188503_(8) == 0) {
                player.m_5661_(Component.m_237115_("message.astral.archon_chill"), true);
            }
        }

        // Occasionally blinks behind a distant target that is looking away.
        LivingEntity target = m_5448_();
        // Requires a result above 36.0 from m_20280_ and a roll below 0.35.
        if (target != null && m_20280_(target) > 36.0 && f_19796_.m_188501_() < 0.35f) {
            // The vertical part is zeroed so only horizontal facing counts, and the length check
            // stops a target looking straight up or down from being normalised.
            Vec3 facing = target.m_20154_().m_82542_(1.0, 0, 1.0);
            if (facing.m_82556_() > 1.0E-4) {
                facing = facing.m_82541_();
                Vec3 toUs = m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0, 0, 1.0);
                // A dot product below 0.3 between the target's facing and the direction to the mob
                // means the mob is off to the side or behind.
                if (toUs.m_82556_() > 1.0E-4 && facing.m_82526_(toUs.m_82541_()) < 0.3) {
                    // The destination is 2.5 blocks opposite the facing at the target's height; a
                    // target facing +x sends the mob to target x minus 2.5, same z, and the sound
                    // plays only when m_20984_ returns true.
                    if (this.m_20984_(target.m_20185_() - facing.f_82479_ * 2.5, target.m_20186_(),
                            target.m_20189_() - facing.f_82481_ * 2.5, true)) {
                        m_5496_(SoundEvents.f_11852_, 1.0f, 0.5f);
                    }
                }
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // Effects apply only when the superclass hit succeeded and the target is living; a CYAN
        // holder makes the mob take 3.0 damage with no fear effect and no 4.0 heal.
        if (hit && target instanceof LivingEntity victim) {
            if (victim.m_21023_(ModEffects.CYAN.get())) {
                // Cyan disrupts the connection itself.
                this.m_6469_(m_269291_().m_269425_(), 3.0f);
            } else {
                applyFear(victim);
                this.m_5634_(4.0f);
            }
        }
        return hit;
    }

    private void applyFear(LivingEntity victim) {
        // Covers all five constants, so a new constant gets no on-hit effect until a case is
        // added.
        switch (getFear()) {
            case SHADOW -> {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0));
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
            }
            case HEIGHTS -> victim.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 50, 1));
            case DROWNING -> {
                // Takes 120 from the value of m_20146_ with a floor of -20; 300 becomes 180, while
                // 50 gives -70 and is raised to -20.
                victim.m_20301_(Math.max(-20, victim.m_20146_() - 120));
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            }
            case FLAME -> victim.m_20254_(6);
            case VENOM -> {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0));
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Only on the server, after damage landed, while m_6084_ holds, and on a roll below 0.2.
        if (hurt && !m_9236_().f_46443_ && m_6084_() && f_19796_.m_188501_() < 0.2f) {
            // Sometimes blinks a short distance in a random direction when hurt.
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            // Moves six blocks along a random horizontal angle at the same height; angle 0 gives x
            // + 6, and the result of m_20984_ is ignored.
            this.m_20984_(this.m_20185_() + Math.cos(angle) * 6.0, this.m_20186_(),
                    this.m_20189_() + Math.sin(angle) * 6.0, true);
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12227_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12231_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12229_;
    }
}
