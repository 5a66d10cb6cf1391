// Stand-in for Minecraft 1.20.1's ServerStatsCounter: a player's statistics.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public void m_6085_(Player player, Stat<?> stat, int value) { values.put(stat, value); }

    /**
     * Sums without limit; Minecraft caps the total at Integer.MAX_VALUE.
     */
    public void increment(Player player, Stat<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }

    public int getValue(Stat<?> stat) { return values.getOrDefault(stat, 0); }
}
