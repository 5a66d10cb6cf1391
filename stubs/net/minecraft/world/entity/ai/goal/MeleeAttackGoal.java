// Stand-in for Minecraft 1.20.1's MeleeAttackGoal: a mob closing in on its target and hitting it (kept with its settings only).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public final PathfinderMob mob;
    public final double speed;
    public final boolean followingTargetEvenIfNotSeen;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
    }
}
