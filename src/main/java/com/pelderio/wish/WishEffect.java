/*
 * Each wish kind gets one MobEffect instance whose constructor attaches that kind's fixed
 * attribute modifiers, and whose periodic hook sends the entity to a static tick method chosen by
 * the kind. m_6584_ lets the periodic hook fire only when the duration is a multiple of 20.
 * m_6742_ then acts only when the entity's level is a ServerLevel. Each tick method changes the
 * wearer and, for some kinds, nearby entities, crops or experience orbs found in an inflated
 * bounding box. Every tick method also calls the shared dust helper, tinted by WishKind.color. The
 * final kind field is the only instance state; the tick methods are static and receive what they
 * need as arguments.
 */
package com.pelderio.wish;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * One effect per wish kind: a fixed set of attribute modifiers plus a
 * periodic ambient behaviour with particles.
 */
public class WishEffect extends MobEffect {
    /**
     * Set once in the constructor; it picks both the modifier set registered below and the tick
     * method m_6742_ dispatches to, so one instance always behaves as one kind.
     */
    private final WishKind kind;

    /**
     * Every kind is registered under MobEffectCategory.BENEFICIAL, DARK included, and color goes
     * straight to the superclass. Modifiers are attached here, once per instance, so changing a
     * kind's numbers changes every later use of that instance.
     */
    public WishEffect(WishKind kind, int color) {
        super(MobEffectCategory.BENEFICIAL, color);
        this.kind = kind;

        AttributeModifier.Operation add = AttributeModifier.Operation.ADDITION;
        // Under MULTIPLY_TOTAL an amount of 0.5 multiplies the attribute's final value by 1.5, so
        // 0.1 becomes 0.15. ADDITION adds the amount to the base before any multipliers apply.
        AttributeModifier.Operation mult = AttributeModifier.Operation.MULTIPLY_TOTAL;
        switch (kind) {
            // The forty UUID strings across all cases are distinct, and their last two hex digits
            // run from 01 to 28 with each value used once. They do not follow case order: RAINBOW
            // holds 1c to 20, and CYAN onward holds 21 to 28.
            case GREEN:   this.m_19472_(Attributes.f_22276_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a01", 8.0, add); break;
            case RED:     this.m_19472_(Attributes.f_22281_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a02", 4.0, add);
                          this.m_19472_(Attributes.f_22284_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a03", 4.0, add);
                          this.m_19472_(Attributes.f_22278_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a04", 0.5, add); break;
            case YELLOW:  this.m_19472_(Attributes.f_22279_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a05", 0.5, mult);
                          this.m_19472_(Attributes.f_22283_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a06", 0.5, mult); break;
            case VIOLET:  this.m_19472_(Attributes.f_22286_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a07", 1.0, add);
                          this.m_19472_(Attributes.f_22279_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a08", 0.15, mult); break;
            case GOLD:    this.m_19472_(Attributes.f_22276_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a09", 20.0, add);
                          this.m_19472_(Attributes.f_22281_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a0a", 6.0, add);
                          this.m_19472_(Attributes.f_22284_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a0b", 8.0, add);
                          this.m_19472_(Attributes.f_22285_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a0c", 4.0, add);
                          this.m_19472_(Attributes.f_22286_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a0d", 3.0, add);
                          this.m_19472_(Attributes.f_22279_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a0e", 0.2, mult);
                          this.m_19472_(Attributes.f_22278_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a0f", 0.5, add); break;
            // Dark trades max health for offense.
            case DARK:    this.m_19472_(Attributes.f_22281_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a10", 9.0, add);
                          this.m_19472_(Attributes.f_22283_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a11", 0.4, mult);
                          this.m_19472_(Attributes.f_22279_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a12", 0.3, mult);
                          // This is the only negative amount in the switch, so DARK is the one
                          // kind whose modifiers push a value down. The health check in m_6386_
                          // handles the case where current health ends up above m_21233_.
                          this.m_19472_(Attributes.f_22276_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a13", -8.0, add);
                          this.m_19472_(Attributes.f_22284_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a14", 4.0, add); break;
            case BLUE:    this.m_19472_(Attributes.f_22276_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a15", 4.0, add); break;
            case WHITE:   this.m_19472_(Attributes.f_22278_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a16", 0.3, add);
                          this.m_19472_(Attributes.f_22284_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a17", 3.0, add); break;
            case PINK:    this.m_19472_(Attributes.f_22276_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a18", 4.0, add);
                          this.m_19472_(Attributes.f_22286_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a19", 2.0, add); break;
            case ORANGE:  this.m_19472_(Attributes.f_22281_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a1a", 2.0, add);
                          this.m_19472_(Attributes.f_22286_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a1b", 2.0, add); break;
            case CYAN:    this.m_19472_(Attributes.f_22281_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a21", 2.0, add);
                          this.m_19472_(Attributes.f_22284_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a22", 2.0, add); break;
            case SILVER:  this.m_19472_(Attributes.f_22284_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a23", 6.0, add);
                          this.m_19472_(Attributes.f_22285_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a24", 3.0, add);
                          this.m_19472_(Attributes.f_22278_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a25", 0.5, add); break;
            case LIME:    this.m_19472_(Attributes.f_22279_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a26", 0.2, mult); break;
            case MAGENTA: this.m_19472_(Attributes.f_22286_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a27", 2.0, add);
                          this.m_19472_(Attributes.f_22281_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a28", 2.0, add); break;
            // RAINBOW's suffixes 1c to 20 fall between ORANGE's 1b and CYAN's 21, which is why the
            // CYAN block starts at 21.
            case RAINBOW: this.m_19472_(Attributes.f_22276_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a1c", 8.0, add);
                          this.m_19472_(Attributes.f_22281_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a1d", 3.0, add);
                          this.m_19472_(Attributes.f_22284_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a1e", 4.0, add);
                          this.m_19472_(Attributes.f_22286_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a1f", 3.0, add);
                          this.m_19472_(Attributes.f_22279_, "6a1c3e10-0b2d-4e61-9a55-1c0d7e2b3a20", 0.1, mult); break;
            // Any kind without a case here gets no attribute modifiers, but the instance is still
            // constructed with its color.
            default: break;
        }
    }

    // Cheap periodic tick: run the real effect every 20 ticks, not every tick.
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // The amplifier is ignored, and the result depends only on the remaining value. For
        // example, 400 and 380 pass because 400 % 20 and 380 % 20 are 0, while 399 fails. So the
        // per-kind work runs at most once per 20 values of duration. That is why the effects
        // applied below last 40 ticks or more, which covers the gap before the next run.
        return duration % 20 == 0;
    }

    // Once the effect is gone, clamp health down to the lowered max health.
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        // The check follows the super call, so it sees the entity's state after that call returns.
        super.m_6386_(entity, attributes, amplifier);
        // The clamp applies only when this effect is no longer on the entity and current health
        // exceeds m_21233_. If either condition fails, health is left unchanged.
        if (!entity.m_21023_(this) && entity.m_21223_() > entity.m_21233_()) {
            entity.m_21153_(entity.m_21233_());
        }
    }

    // Ambient behaviour runs on the server side only.
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // The pattern binding gives the tick methods a ServerLevel. On any other level type
        // nothing runs, not even particles.
        if (entity.m_9236_() instanceof ServerLevel level) {
            switch (kind) {
                case GREEN:   tickGreen(level, entity); break;
                case RED:     tickRed(level, entity); break;
                case YELLOW:  tickYellow(level, entity); break;
                case VIOLET:  tickViolet(level, entity); break;
                case GOLD:    tickGold(level, entity); break;
                case DARK:    tickDark(level, entity); break;
                case BLUE:    tickBlue(level, entity); break;
                case WHITE:   tickWhite(level, entity); break;
                case PINK:    tickPink(level, entity); break;
                case ORANGE:  tickOrange(level, entity); break;
                case CYAN:    tickCyan(level, entity); break;
                case SILVER:  tickSilver(level, entity); break;
                case LIME:    tickLime(level, entity); break;
                case MAGENTA: tickMagenta(level, entity); break;
                case RAINBOW: tickRainbow(level, entity); break;
                default: break;
            }
        }
    }

    // Colored dust around the entity, tinted by the kind's (possibly animated) color.
    private static void dust(ServerLevel level, LivingEntity entity, WishKind kind, int count, double spread) {
        // The position is the entity's x, its y plus 1.0, and its z. The spread argument goes to
        // both horizontal axes with 0.7 between them, followed by 0.01. The color comes from
        // kind.color(entity.f_19797_), so it can change from one run to the next for the same
        // kind.
        level.m_8767_(new DustParticleOptions(kind.color(entity.f_19797_), 1.2F), entity.m_20185_(),
                entity.m_20186_() + 1.0, entity.m_20189_(), count, spread, 0.7, spread, 0.01);
    }

    private static void tickGreen(ServerLevel level, LivingEntity entity) {
        entity.m_5634_(2.0F);
        entity.m_21195_(MobEffects.f_19614_);
        entity.m_21195_(MobEffects.f_19612_);
        entity.m_21195_(MobEffects.f_19615_);
        if (entity instanceof Player player) {
            // Only Player instances get this call; other living entities with the effect still get
            // the heal and effect removals above.
            player.m_36324_().m_38707_(1, 0.2F);
        }
        // Grow a few random crops nearby.
        BlockPos center = entity.m_20183_();
        // Six positions are drawn per run. Repeats are possible, and a draw that lands on anything
        // other than an immature crop is skipped, so anywhere from zero to six crops advance.
        for (int i = 0; i < 6; i++) {
            // Subtracting 5 from a draw bounded by 11, and 1 from a draw bounded by 3, keeps the
            // offsets spread around the entity's block in both directions on each axis.
            BlockPos pos = center.m_7918_(level.f_46441_.m_188503_(11) - 5, level.f_46441_.m_188503_(3) - 1,
                    level.f_46441_.m_188503_(11) - 5);
            BlockState state = level.m_8055_(pos);
            // Only crops not yet at their maximum age are advanced.
            if (state.m_60734_() instanceof CropBlock crop && !crop.m_52307_(state)) {
                crop.m_52263_(level, pos, state);
            }
        }
        // Only Animal instances that pass m_6084_ inside the box inflated by 6.0 are healed, and
        // each heals 1.0 per run.
        for (Animal animal : level.m_6443_(Animal.class, entity.m_20191_().m_82400_(6.0), LivingEntity::m_6084_)) {
            animal.m_5634_(1.0F);
        }
        level.m_8767_(ParticleTypes.f_123748_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 6, 0.6,
                0.6, 0.6, 0.0);
        dust(level, entity, WishKind.GREEN, 6, 0.5);
    }

    private static void tickRed(ServerLevel level, LivingEntity entity) {
        // Besides lighting enemies, the wearer itself gets m_20095_ each run.
        entity.m_20095_();
        // Set nearby hostiles on fire.
        for (LivingEntity other : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(3.5),
                e -> e != entity && e instanceof Enemy && e.m_6084_())) {
            // Each run passes 4 again, so an enemy that stays in the 3.5-inflated box gets this
            // call every 20 ticks.
            other.m_20254_(4);
        }
        level.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20186_() + 0.3, entity.m_20189_(), 10, 1.2,
                0.2, 1.2, 0.01);
        dust(level, entity, WishKind.RED, 6, 0.5);
    }

    private static void tickYellow(ServerLevel level, LivingEntity entity) {
        // These last 400 and 60 ticks and are reapplied every run, so neither runs out while the
        // effect stays on. The three false flags are the library's ambient, visible and show-icon
        // settings.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 1, false, false, false));
        level.m_8767_(ParticleTypes.f_175827_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 4, 0.5,
                0.6, 0.5, 0.0);
        dust(level, entity, WishKind.YELLOW, 6, 0.5);
    }

    private static void tickViolet(ServerLevel level, LivingEntity entity) {
        // The wearer gets two effects, and amplifier 2 on the second one is one step higher than
        // the YELLOW and LIME versions.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 60, 0, false, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 2, false, false, false));
        // With an inflation of 24.0 this has the widest reach of any kind. It excludes only the
        // wearer and entities failing m_6084_, so players and passive mobs are affected along with
        // enemies.
        for (LivingEntity other : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(24.0),
                e -> e != entity && e.m_6084_())) {
            other.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false, false));
        }
        level.m_8767_(ParticleTypes.f_123809_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 10, 0.6,
                0.8, 0.6, 0.1);
        dust(level, entity, WishKind.VIOLET, 6, 0.5);
    }

    private static void tickGold(ServerLevel level, LivingEntity entity) {
        // The heal happens before the cleanup, and only effects whose category is HARMFUL are
        // removed. BENEFICIAL and other categories, including this effect, stay.
        entity.m_5634_(2.0F);
        // Copy first: removing effects while iterating the live collection would fail.
        for (MobEffectInstance instance : new ArrayList<>(entity.m_21220_())) {
            if (instance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                entity.m_21195_(instance.m_19544_());
            }
        }
        if (entity instanceof Player player) {
            // GOLD passes 0.3F where GREEN passes 0.2F, and the first argument is 1 for both.
            player.m_36324_().m_38707_(1, 0.3F);
        }
        level.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 6, 0.4,
                0.8, 0.4, 0.03);
        dust(level, entity, WishKind.GOLD, 10, 0.6);
    }

    private static void tickDark(ServerLevel level, LivingEntity entity) {
        // Same 400-tick refresh as YELLOW, ORANGE and RAINBOW use with f_19611_.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false, false));
        // Unlike RED and WHITE, this filter is not limited to Enemy: every living non-player
        // within 4.0, passive animals included, gets the effect.
        for (LivingEntity other : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(4.0),
                e -> e != entity && !(e instanceof Player) && e.m_6084_())) {
            other.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false, false));
        }
        level.m_8767_(ParticleTypes.f_123765_, entity.m_20185_(), entity.m_20186_() + 0.8, entity.m_20189_(), 8, 0.6,
                0.6, 0.6, 0.02);
        level.m_8767_(ParticleTypes.f_123746_, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), 3, 0.5,
                0.4, 0.5, 0.02);
        dust(level, entity, WishKind.DARK, 8, 0.6);
    }

    private static void tickBlue(ServerLevel level, LivingEntity entity) {
        // Three refreshed effects, the first with a 400-tick duration and the other two with 100,
        // which outlast the 20-tick interval.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 400, 0, false, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 100, 0, false, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19592_, 100, 0, false, false, false));
        entity.m_20095_();
        // The extra heal applies only while the entity is in water or rain.
        if (entity.m_20070_()) {
            entity.m_5634_(2.0F);
        }
        level.m_8767_(ParticleTypes.f_123772_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 8, 0.5,
                0.7, 0.5, 0.02);
        level.m_8767_(ParticleTypes.f_123803_, entity.m_20185_(), entity.m_20186_() + 1.8, entity.m_20189_(), 4, 0.4,
                0.1, 0.4, 0.0);
        dust(level, entity, WishKind.BLUE, 6, 0.5);
    }

    private static void tickWhite(ServerLevel level, LivingEntity entity) {
        // Thaws the wearer: its frozen ticks reset to 0 every run.
        entity.m_146917_(0);
        // Slow and gradually freeze nearby hostiles.
        for (LivingEntity other : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(5.0),
                e -> e != entity && e instanceof Enemy && e.m_6084_())) {
            // Amplifier 2 for 60 ticks, refreshed every run while the enemy stays within the box
            // inflated by 5.0.
            other.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, false));
            // Adds 40 per run but never past the ticks needed to freeze plus 60. For example, at 100
            // with 140 needed, the result is min(140, 200) = 140.
            other.m_146917_(Math.min(other.m_146891_() + 40, other.m_146888_() + 60));
        }
        level.m_8767_(ParticleTypes.f_175821_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 14, 1.5,
                0.8, 1.5, 0.02);
        dust(level, entity, WishKind.WHITE, 6, 0.5);
    }

    private static void tickPink(ServerLevel level, LivingEntity entity) {
        // Applied to the wearer before the animal and neighbour passes, each run.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 120, 1, false, false, false));
        for (Animal animal : level.m_6443_(Animal.class, entity.m_20191_().m_82400_(10.0), LivingEntity::m_6084_)) {
            // Only grown animals with no breeding cooldown (age 0) that can fall in love are triggered.
            if (animal.m_146764_() == 0 && animal.m_5957_()) {
                // A non-player wearer passes null here, so the animal is triggered without a
                // player attached.
                animal.m_27595_(entity instanceof Player player ? player : null);
            }
        }
        // Heal players and tamed pets; weaken close hostiles.
        for (LivingEntity other : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(8.0),
                e -> e != entity && e.m_6084_())) {
            // Entities that are neither a Player nor a TamableAnimal with m_21824_ true take this
            // branch and are never healed. That includes untamed TamableAnimals and ordinary
            // animals. Only enemies among them can get an effect.
            if (!(other instanceof Player) && (!(other instanceof TamableAnimal pet) || !pet.m_21824_())) {
                // The 36.0 threshold on m_20280_ picks out a closer subset of enemies inside the
                // 8.0-inflated box. Enemies farther out get nothing.
                if (other instanceof Enemy && other.m_20280_(entity) < 36.0) {
                    other.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1, false, false, false));
                }
                continue;
            }
            // Players and tamed pets heal 2.0. The wearer is excluded from the list and heals only
            // the 1.0 below.
            other.m_5634_(2.0F);
        }
        entity.m_5634_(1.0F);
        level.m_8767_(ParticleTypes.f_123750_, entity.m_20185_(), entity.m_20186_() + 1.4, entity.m_20189_(), 4, 0.6,
                0.5, 0.6, 0.0);
        dust(level, entity, WishKind.PINK, 6, 0.5);
    }

    private static void tickOrange(ServerLevel level, LivingEntity entity) {
        // Three refreshed effects; the second uses the long 400-tick duration, and the others last
        // 60 ticks, the first at amplifier 2.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 60, 2, false, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 60, 0, false, false, false));
        level.m_8767_(ParticleTypes.f_123801_, entity.m_20185_(), entity.m_20186_() + 1.6, entity.m_20189_(), 3, 0.4,
                0.1, 0.4, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20186_() + 0.4, entity.m_20189_(), 4, 0.5,
                0.2, 0.5, 0.01);
        dust(level, entity, WishKind.ORANGE, 6, 0.5);
    }

    private static void tickRainbow(ServerLevel level, LivingEntity entity) {
        // Unlike the other kinds, RAINBOW adds no work on nearby entities: only a heal, one long
        // effect and particles.
        entity.m_5634_(2.0F);
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false, false));
        // Four calls of 5 give 20 dust particles per run. f_19797_ does not change within a run,
        // so all four calls use the same color.
        for (int i = 0; i < 4; i++) {
            dust(level, entity, WishKind.RAINBOW, 5, 0.6);
        }
        level.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 8, 0.5,
                0.9, 0.5, 0.04);
    }

    private static void tickCyan(ServerLevel level, LivingEntity entity) {
        // Three effects are removed before one is added for 60 ticks; removing something the
        // entity does not have is simply part of every run.
        entity.m_21195_(MobEffects.f_216964_);
        entity.m_21195_(MobEffects.f_19610_);
        entity.m_21195_(MobEffects.f_19604_);
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 0, false, false, false));
        level.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 6, 0.5,
                0.8, 0.5, 0.05);
        dust(level, entity, WishKind.CYAN, 6, 0.5);
    }

    private static void tickSilver(ServerLevel level, LivingEntity entity) {
        // The smallest tick body: a 1.0 heal and particles, with SILVER's attribute modifiers
        // doing the rest.
        entity.m_5634_(1.0F);
        level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 6, 0.5,
                0.8, 0.5, 0.05);
        dust(level, entity, WishKind.SILVER, 6, 0.5);
    }

    private static void tickLime(ServerLevel level, LivingEntity entity) {
        // Amplifier 1 on the first effect matches YELLOW; both effects last 60 ticks and are
        // renewed every run.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 1, false, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 60, 0, false, false, false));
        // Push nearby hostiles horizontally away and slightly up.
        for (LivingEntity other : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(5.0),
                e -> e != entity && e instanceof Enemy && e.m_6084_())) {
            // The vertical component is dropped, so an offset of (3, 1, 4) becomes (3, 0, 4) and
            // only the horizontal direction from the wearer is kept.
            Vec3 away = other.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // An enemy straight above or below the wearer leaves a near-zero vector with no
            // direction to push along, so it is skipped.
            if (away.m_82556_() < 0.0001) {
                continue;
            }
            // The result keeps the horizontal direction at a fixed size of 0.9, so near and far
            // enemies get the same horizontal push.
            away = away.m_82541_().m_82490_(0.9);
            // The push is added to the current velocity rather than replacing it, with a fixed
            // 0.35 added on the vertical axis.
            other.m_20256_(other.m_20184_().m_82520_(away.f_82479_, 0.35, away.f_82481_));
            // Set for every enemy pushed in this run, right after its velocity change.
            other.f_19864_ = true;
        }
        level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), 10, 1.5,
                0.3, 1.5, 0.05);
        dust(level, entity, WishKind.LIME, 6, 0.5);
    }

    private static void tickMagenta(ServerLevel level, LivingEntity entity) {
        // Pull nearby experience orbs onto the entity.
        for (ExperienceOrb orb : level.m_45976_(ExperienceOrb.class, entity.m_20191_().m_82400_(10.0))) {
            // Every ExperienceOrb in the box inflated by 10.0 is moved, with no alive filter, to
            // the wearer's x, its y plus 0.5, and its z.
            orb.m_6027_(entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_());
        }
        level.m_8767_(ParticleTypes.f_123809_, entity.m_20185_(), entity.m_20186_() + 1.5, entity.m_20189_(), 14, 0.6,
                0.6, 0.6, 0.5);
        dust(level, entity, WishKind.MAGENTA, 6, 0.5);
    }
}
