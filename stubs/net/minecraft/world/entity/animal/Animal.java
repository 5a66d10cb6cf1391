// Stand-in for Minecraft 1.20.1's Animal: an adult can fall in love for 600 ticks.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    @Nullable private Player loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public boolean m_5957_() { return inLove <= 0; }

    public void m_27595_(@Nullable Player player) {
        // Vanilla also broadcasts a love event, and given null keeps the old cause; in this stub
        // null clears it.
        inLove = 600;
        loveCause = player;
    }

    public boolean isInLove() { return inLove > 0; }

    @Nullable public Player getLoveCause() { return loveCause; }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_146764_() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }
}
