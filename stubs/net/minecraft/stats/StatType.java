// Stand-in for Minecraft 1.20.1's StatType: a kind of statistic, made concrete by a value.
package net.minecraft.stats;

public class StatType<T> {
    private final String name;

    public StatType(String name) { this.name = name; }

    /**
     * A new Stat each call; Minecraft returns one cached Stat per value.
     */
    public Stat<T> m_12902_(T value) { return new Stat<>(this, value); }

    @Override public String toString() { return name; }
}
