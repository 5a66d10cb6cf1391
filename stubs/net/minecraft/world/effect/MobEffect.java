// Stand-in for Minecraft 1.20.1's MobEffect: a category, a colour, attribute modifiers and a periodic tick.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    public Map<Attribute, AttributeModifier> getAttributeModifiers() { return modifiers; }

    /**
     * This is always false here and the tick below does nothing, whereas in Minecraft the base
     * class itself times and applies effects such as regeneration, poison, wither and hunger.
     */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    public void m_6742_(LivingEntity entity, int amplifier) {}

    // Each modifier applies its amount times (amplifier + 1).
    public void addAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance == null) return;
            instance.removeModifier(m.getId());
            instance.addModifier(new AttributeModifier(m.getId(), m.getName(), m.getAmount() * (amplifier + 1), m.getOperation()));
        });
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) instance.removeModifier(m.getId());
        });
    }

    public MobEffectCategory m_19483_() { return category; }

    public int getColor() { return color; }

    public String getDescriptionId() {
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return "effect." + key.getNamespace() + "." + key.getPath();
    }

    @Override public String toString() { return String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(this)); }
}
