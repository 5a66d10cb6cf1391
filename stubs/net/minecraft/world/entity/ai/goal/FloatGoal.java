// Stand-in for Minecraft 1.20.1's FloatGoal: a mob swimming up in water (kept with its settings only).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }
}
