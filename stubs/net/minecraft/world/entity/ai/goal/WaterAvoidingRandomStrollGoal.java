// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: a mob wandering on land (a plain object; no AI runs here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {}
}
