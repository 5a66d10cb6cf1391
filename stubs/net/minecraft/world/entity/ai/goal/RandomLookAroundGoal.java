// Stand-in for Minecraft 1.20.1's RandomLookAroundGoal: a mob looking around (kept with its settings only).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public final Mob mob;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
    }
}
