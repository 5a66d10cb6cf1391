// Stand-in for Minecraft 1.20.1's Attribute: a named value with a default and a range.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }

    /**
     * NaN stays NaN in this stub; Minecraft's RangedAttribute turns NaN into the minimum.
     */
    public double sanitizeValue(double value) { return Math.max(min, Math.min(max, value)); }

    public String getDescriptionId() { return descriptionId; }

    @Override public String toString() { return descriptionId; }
}
