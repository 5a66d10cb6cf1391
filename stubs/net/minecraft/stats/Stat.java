// Stand-in for Minecraft 1.20.1's Stat: a statistic's type and value.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
