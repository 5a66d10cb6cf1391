// Stand-in for Minecraft 1.20.1's RandomLookAroundGoal: a mob looking around (a plain object; no AI runs here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {}
}
