// Stand-in for Minecraft 1.20.1's DifficultyInstance: the local difficulty a spawn sees (normal, here).
package net.minecraft.world;

public class DifficultyInstance {
    public float getEffectiveDifficulty() { return 2.0F; }
}
