// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: a mob looking at nearby entities of a class (kept with its settings only).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.LivingEntity;

public class LookAtPlayerGoal extends Goal {
    public final Mob mob;
    public final Class<? extends LivingEntity> lookAtType;
    public final float lookDistance;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
    }
}
