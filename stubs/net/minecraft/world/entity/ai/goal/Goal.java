// Stand-in for Minecraft 1.20.1's Goal: a piece of mob AI (kept as a plain object; no AI runs here).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {}
