// Stand-in for Minecraft 1.20.1's MeleeAttackGoal: a mob closing in on its target and hitting it (a plain object; no AI runs here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {}
}
