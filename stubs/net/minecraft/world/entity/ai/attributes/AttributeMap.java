// Stand-in for Minecraft 1.20.1's AttributeMap: an entity's attributes, made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((attribute, base) -> instances.put(attribute, new AttributeInstance(attribute, base)));
    }

    @Nullable
    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }
}
