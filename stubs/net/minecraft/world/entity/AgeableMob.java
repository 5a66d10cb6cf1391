// Stand-in for Minecraft 1.20.1's AgeableMob: an age below 0 while young.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public int m_146764_() { return age; }

    /**
     * Minecraft also flips the baby flag here; this stub does not.
     */
    public void setAge(int age) { this.age = age; }
}
