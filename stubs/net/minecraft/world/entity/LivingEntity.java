// Stand-in for Minecraft 1.20.1's LivingEntity: health, attributes, effects, equipment, damage and death with their Forge events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float f_20902_;
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    @Nullable private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    private float lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    @Override protected void m_8097_() {}

    // ---- attributes and health

    @Nullable public AttributeInstance getAttribute(Attribute attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    public float m_21223_() { return health; }

    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }

    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }

    /**
     * Minecraft posts a Forge heal event that can change or cancel the heal, but none is posted
     * here.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }

    @Override public boolean m_6084_() { return !isRemoved() && health > 0; }

    // Undead mobs are healed by harm and hurt by healing.
    public boolean m_21222_() { return false; }

    // ---- effects

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    /**
     * Minecraft first checks whether the entity can take the effect and posts Forge effect events.
     * This stub does neither.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffect type = effect.m_19544_();
        MobEffectInstance old = activeEffects.get(type);
        if (old == null) {
            activeEffects.put(type, effect);
            type.addAttributeModifiers(this, attributes, effect.getAmplifier());
            return true;
        }
        int oldAmplifier = old.getAmplifier();
        if (!old.update(effect)) return false;
        type.m_6386_(this, attributes, oldAmplifier);
        type.addAttributeModifiers(this, attributes, old.getAmplifier());
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.getAmplifier());
        return true;
    }

    // Each effect does its periodic work and counts down; at 0 it is removed with its modifiers.
    protected void tickEffects() {
        for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
            if (activeEffects.get(effect.m_19544_()) != effect) continue;
            // Minecraft posts an expiry event before removing a finished effect, but here it is
            // removed directly.
            if (!effect.tick(this) && !m_9236_().f_46443_ && activeEffects.get(effect.m_19544_()) == effect) m_21195_(effect.m_19544_());
        }
    }

    // ---- equipment

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems.get(slot.getIndex()) : armorItems.get(slot.getIndex());
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handItems.set(slot.getIndex(), stack);
        else armorItems.set(slot.getIndex(), stack);
    }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    // Swaps the attribute modifiers of an item that left a slot for those of the one that entered it.
    protected void detectEquipmentUpdates() {
        // Minecraft posts a Forge equipment change event for each changed slot, but none is posted
        // here.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot), before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (ItemStack.matches(now, before)) continue;
            before.getAttributeModifiers(slot).forEach((attribute, m) -> {
                AttributeInstance instance = attributes.getInstance(attribute);
                if (instance != null) instance.removeModifier(m.getId());
            });
            now.getAttributeModifiers(slot).forEach((attribute, m) -> {
                AttributeInstance instance = attributes.getInstance(attribute);
                if (instance != null) {
                    instance.removeModifier(m.getId());
                    instance.addModifier(m);
                }
            });
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // ---- ticking and moving

    @Override
    public void m_8119_() {
        // Minecraft first posts Forge's living tick event, which can cancel the tick, but none is
        // posted here.
        super.m_8119_();
        tickEffects();
        detectEquipmentUpdates();
        if (m_6084_()) m_8107_();
        f_20884_ = f_20883_;
        f_20883_ = m_146908_();
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        if (f_19802_ > 0) f_19802_--;
    }

    public void m_8107_() {
        Vec3 d = m_20184_();
        boolean flying = isFlying();
        m_20334_(d.f_82479_, d.f_82480_ - (isNoGravity() || flying ? 0 : 0.08), d.f_82481_);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 after = m_20184_();
        // Ground friction is fixed at 0.546 (0.6 × 0.91) for every block, where Minecraft uses the
        // friction of the block underfoot.
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(after.f_82479_ * friction, after.f_82480_ * (flying ? 0.6 : 0.98), after.f_82481_ * friction);
    }

    protected boolean isFlying() { return false; }

    // Pushes away from the direction (x, z) by the strength, less the knockback resistance.
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        Vec3 d = m_20184_();
        m_20334_(d.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, d.f_82480_ / 2 + strength) : d.f_82480_, d.f_82481_ / 2 - push.f_82481_);
    }

    // Moves to the floor below (x, y, z) if the body fits there; otherwise stays and returns false.
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        BlockPos pos = BlockPos.containing(x, y, z);
        if (!m_9236_().m_46805_(pos)) return false;
        while (pos.m_123342_() > m_9236_().getMinBuildHeight() && m_9236_().m_8055_(pos.below()).getCollisionShape(m_9236_(), pos.below()).isEmpty()) {
            pos = pos.below();
        }
        if (pos.m_123342_() <= m_9236_().getMinBuildHeight()) return false;
        Vec3 old = m_20182_();
        m_6027_(x, pos.m_123342_(), z);
        // Only water blocks the landing here, and the broadcast argument is ignored. Minecraft
        // also refuses lava and, when broadcasting, shows the teleport to clients.
        if (m_9236_().getBlockCollisions(m_20191_().m_82400_(-1.0E-4)).isEmpty() && !m_20069_()) return true;
        m_6027_(old.f_82479_, old.f_82480_, old.f_82481_);
        return false;
    }

    // ---- damage and death

    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_() || dead) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isInvulnerableTo(source)) return false;
        // For 10 ticks after a hit lands, a hit no stronger than it is lost and a stronger one takes only what it adds.
        boolean recent = f_19802_ > 10;
        if (recent && amount <= lastHurt) return false;
        if (source.m_7639_() instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, recent ? amount - lastHurt : amount);
        lastHurt = amount;
        if (!recent) f_19802_ = 20;
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // Health drops by the event amount as it is. Unlike Minecraft, there is no reduction for
        // armour, effects or absorption, no damage event and no knockback from the attacker.
        if (hurt.getAmount() > 0) m_21153_(health - hurt.getAmount());
        SoundEvent sound = m_7975_(source);
        if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        if (health <= 0) die(source);
        return true;
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Jump Boost does not shorten the fall here as it does in Minecraft. For example, 5.5
        // blocks at multiplier 1 gives ceil(2.5) = 3 damage.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    // Posts the death, the drops (none of its own: no loot tables here) and, for a player's kill, the experience.
    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        SoundEvent sound = m_5592_();
        if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        if (m_9236_() instanceof ServerLevel level) {
            LivingDropsEvent drops = new LivingDropsEvent(this, source, new ArrayList<ItemEntity>());
            if (!MinecraftForge.EVENT_BUS.post(drops)) drops.getDrops().forEach(level::m_7967_);
            if (lastHurtByPlayer != null && getExperienceReward() > 0) {
                LivingExperienceDropEvent xp = new LivingExperienceDropEvent(this, lastHurtByPlayer, getExperienceReward());
                if (!MinecraftForge.EVENT_BUS.post(xp) && xp.getDroppedExperience() > 0) {
                    // One orb carries the whole amount, where Minecraft splits experience over
                    // several orbs.
                    level.m_7967_(new ExperienceOrb(level, m_20185_(), m_20186_(), m_20189_(), xp.getDroppedExperience()));
                }
            }
        }
        // The entity is removed at once, where Minecraft first keeps it for a 20-tick death
        // animation.
        if (!(this instanceof Player)) m_146870_();
    }

    public int getExperienceReward() { return 0; }

    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }

    @Nullable protected SoundEvent m_5592_() { return null; }

    // ---- saving and loading

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.putFloat("Health", health);
        ListTag effects = new ListTag();
        for (MobEffectInstance e : activeEffects.values()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("Id", ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()).toString());
            t.m_128405_("Amplifier", e.getAmplifier());
            t.m_128405_("Duration", e.m_19557_());
            effects.add(t);
        }
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            CompoundTag t = effects.m_128728_(i);
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(t.m_128461_("Id")));
            // Minecraft puts loaded effects straight into the map and restores modifiers from the
            // saved attributes. Here each effect goes through m_7292_, which adds its modifiers
            // again.
            if (effect != null) m_7292_(new MobEffectInstance(effect, t.m_128451_("Duration"), t.m_128451_("Amplifier")));
        }
        if (tag.contains("Health")) m_21153_(tag.getFloat("Health"));
    }
}
