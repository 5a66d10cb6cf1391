// Stand-in for Minecraft 1.20.1's FloatGoal: a mob swimming up in water (a plain object; no AI runs here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {}
}
