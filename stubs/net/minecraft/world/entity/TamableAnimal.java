// Stand-in for Minecraft 1.20.1's TamableAnimal: an animal that may have an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    @Nullable private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    /**
     * Unlike Minecraft's tame, this only records the UUID: no tame flag and no advancement
     * trigger.
     */
    public void tame(Player player) { owner = player.m_20148_(); }

    public boolean m_21824_() { return owner != null; }

    public boolean m_21830_(LivingEntity entity) { return entity.m_20148_().equals(owner); }
}
