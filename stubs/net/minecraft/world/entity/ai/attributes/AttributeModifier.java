// Stand-in for Minecraft 1.20.1's AttributeModifier: an amount added to, or multiplying, an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * Records compare all four fields; Minecraft's modifiers are equal whenever their ids match.
 */
public record AttributeModifier(UUID getId, String getName, double getAmount, Operation getOperation) {
    public AttributeModifier(String name, double amount, Operation operation) { this(UUID.randomUUID(), name, amount, operation); }

    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
