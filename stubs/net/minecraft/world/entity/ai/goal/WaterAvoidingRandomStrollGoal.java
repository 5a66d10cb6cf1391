// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: a mob wandering on land (kept with its settings only).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public final PathfinderMob mob;
    public final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
    }
}
