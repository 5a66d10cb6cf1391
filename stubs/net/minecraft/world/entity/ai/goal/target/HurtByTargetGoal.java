// Stand-in for Minecraft 1.20.1's HurtByTargetGoal: a mob targeting what hurt it (a plain object; no AI runs here).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {}
}
