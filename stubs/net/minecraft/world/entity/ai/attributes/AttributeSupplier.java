// Stand-in for Minecraft 1.20.1's AttributeSupplier: the attributes an entity type has, with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    public Map<Attribute, Double> values() { return values; }

    public double getBaseValue(Attribute attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return value;
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double base) {
            values.put(attribute, base);
            return this;
        }

        public Builder add(Attribute attribute) { return m_22268_(attribute, attribute.getDefaultValue()); }

        /**
         * The builder stays usable after this call, and later changes do not reach the copied
         * supplier; Minecraft's builder throws on changes after build.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
