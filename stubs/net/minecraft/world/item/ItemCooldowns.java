// Stand-in for Minecraft 1.20.1's ItemCooldowns: per item, the tick its cooldown ends.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) { ends.put(item, tickCount + ticks); }

    public boolean isOnCooldown(Item item) { return getRemaining(item) > 0; }

    public int getRemaining(Item item) { return Math.max(0, ends.getOrDefault(item, tickCount) - tickCount); }

    public void tick() {
        tickCount++;
        ends.values().removeIf(end -> end <= tickCount);
    }
}
