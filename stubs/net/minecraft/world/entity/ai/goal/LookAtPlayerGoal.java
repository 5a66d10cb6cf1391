// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: a mob looking at nearby entities of a class (a plain object; no AI runs here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.LivingEntity;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {}
}
