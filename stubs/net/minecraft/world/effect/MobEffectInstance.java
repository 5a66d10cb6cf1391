// Stand-in for Minecraft 1.20.1's MobEffectInstance: an effect on an entity, with its remaining ticks.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public MobEffect m_19544_() { return effect; }

    public int m_19557_() { return duration; }

    public int getAmplifier() { return amplifier; }

    // A stronger effect replaces this one; an equal one lengthens it. Returns whether this changed.
    public boolean update(MobEffectInstance other) {
        // Minecraft keeps a weaker, longer effect hidden; here it is dropped.
        if (other.amplifier < amplifier || other.amplifier == amplifier && other.duration <= duration) return false;
        duration = other.duration;
        amplifier = other.amplifier;
        ambient = other.ambient;
        visible = other.visible;
        showIcon = other.showIcon;
        return true;
    }

    // Runs the effect's periodic work when due, counts down, and returns whether any time is left.
    public boolean tick(LivingEntity entity) {
        // Minecraft treats -1 as endless; here it ends.
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
