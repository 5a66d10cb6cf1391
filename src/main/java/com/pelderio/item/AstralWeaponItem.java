/*
 * Gives the arsenal weapons their shared item setup and targeting helpers. The constructor makes
 * single, epic, fire-resistant stacks and builds attack modifiers, which the attribute getter
 * hands out only for the main hand. isFoe decides who counts as a foe. foesAround gathers foes by
 * sphere and castRay by ray corridor. strike deals player-sourced damage, scaled by vs when the
 * target is an Archon.
 */
package com.pelderio.item;

import com.pelderio.archon.ArchonEntity;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Common base for the Astral Arsenal weapons. Applies the main-hand attack attributes, the
 * tooltip, and the shared targeting helpers used by the right-click abilities.
 */
public abstract class AstralWeaponItem extends Item {
    /**
     * Built once per item and returned as is for every main-hand query.
     */
    private final Multimap<Attribute, AttributeModifier> modifiers;
    /**
     * Name passed by the subclass, such as dawn_spear, used only to build tooltip translation
     * keys.
     */
    private final String key;

    protected AstralWeaponItem(String key, double damageBonus, double attackSpeedModifier) {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
        this.key = key;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Both values add to the wielder's base. For the Dawn Spear, 6.0 on a player's base damage
        // of 1.0 gives 7, and -2.6 on base speed 4.0 leaves 1.4 attacks per second.
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", damageBonus, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", attackSpeedModifier, AttributeModifier.Operation.ADDITION));
        this.modifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Other slots fall back to the default, so a weapon held in the off hand grants no bonus.
        return slot == EquipmentSlot.MAINHAND ? this.modifiers : super.m_7167_(slot);
    }

    /** Always shows the enchantment glint. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The keys come out as tooltip.astral.<key>.ability and .desc, followed by one relic line
        // shared by all the weapons.
        tooltip.add(Component.m_237115_("tooltip.astral." + this.key + ".ability").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.astral." + this.key + ".desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.astral.relic").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
    }

    /** Result of tracing a straight ray from the wielder along their look direction. */
    protected record Ray(Vec3 start, Vec3 end, List<LivingEntity> foes) {}

    protected static boolean isFoe(LivingEntity target, Player owner) {
        // A target that does not implement Enemy is never a foe, whatever else it is. Dead
        // entities and the owner are excluded as well.
        return target != owner && target.m_6084_() && target instanceof Enemy;
    }

    /** Scale a hit up against Archons. */
    protected static float vs(LivingEntity target, float base, float archonMultiplier) {
        // For example, 8 with a multiplier of 3.0 becomes 24 against an Archon and stays 8
        // otherwise.
        return target instanceof ArchonEntity ? base * archonMultiplier : base;
    }

    protected static void strike(ServerLevel level, Player player, LivingEntity target, float amount, float archonMultiplier) {
        // Damage is credited to the player as its source, at the scaled amount.
        target.m_6469_(level.m_269111_().m_269075_(player), vs(target, amount, archonMultiplier));
    }

    protected static List<LivingEntity> foesAround(Level level, Player player, double radius) {
        // The box query returns a cube around the wielder's bounding box, and the squared-distance
        // test trims it to a sphere. With radius 10, a foe offset by (8, 0, 8), about 11.3 away,
        // is dropped.
        return level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(radius),
            e -> isFoe(e, player) && e.m_20280_(player) <= radius * radius);
    }

    /** Trace a straight ray from the wielder's eye along their look, stopping at the first
     *  solid block. Returns the start, clipped end, and every foe inside a corridor around
     *  the ray — the shared core of beam/bolt-style arsenal abilities. */
    protected static Ray castRay(ServerLevel level, Player player, double range, double width) {
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_();
        Vec3 end = start.m_82549_(dir.m_82490_(range));
        BlockHitResult hit = level.m_45547_(
            new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        // A block hit shortens the ray to the hit point; a miss keeps the full range.
        if (hit.m_6662_() != HitResult.Type.MISS) {
            end = hit.m_82450_();
        }
        double length = start.m_82554_(end);
        Set<LivingEntity> found = new LinkedHashSet<>();
        // Samples the ray every 0.75 blocks from the eye to the clipped length, each with a cube
        // of half-size width. At range 28 with nothing in the way, that is 38 samples. The
        // LinkedHashSet drops foes repeated across overlapping cubes and keeps first-seen order,
        // so foes nearer the start come first.
        for (double d = 0; d <= length; d += 0.75) {
            Vec3 point = start.m_82549_(dir.m_82490_(d));
            found.addAll(level.m_6443_(LivingEntity.class, new AABB(point, point).m_82400_(width),
                e -> isFoe(e, player)));
        }
        return new Ray(start, end, new ArrayList<>(found));
    }

    /** Any living target other than the owner, players, armor stands and the owner's pets. */
    protected static boolean isValidTarget(LivingEntity target, Player owner) {
        if (target == owner || !target.m_6084_()) return false;
        if (target instanceof Player) return false;
        if (target instanceof ArmorStand) return false;
        // A tamable animal stays a valid target unless it is owned by this owner.
        return !(target instanceof TamableAnimal pet && pet.m_21830_(owner));
    }
}
