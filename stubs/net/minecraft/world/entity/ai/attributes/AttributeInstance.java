// Stand-in for Minecraft 1.20.1's AttributeInstance: base value plus modifiers, by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    /**
     * Fixed at construction in this stub, whereas Minecraft's AttributeInstance lets setBaseValue
     * change it.
     */
    private final double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }

    public double getBaseValue() { return baseValue; }

    public void addModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void removeModifier(UUID id) { modifiers.remove(id); }

    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }

    // Base plus additions, times (1 + the base multipliers), times each (1 + total multiplier), kept in range.
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.getAmount();
        double result = value;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.getAmount();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1 + m.getAmount();
        return attribute.sanitizeValue(result);
    }
}
