// Stand-in for Forge's LivingExperienceDropEvent: the experience a player's kill drops.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingExperienceDropEvent extends LivingEvent {
    @Nullable private final Player attackingPlayer;
    /**
     * Forge also keeps the starting amount for getOriginalExperience; this stub does not.
     */
    private int droppedExperience;

    public LivingExperienceDropEvent(LivingEntity entity, @Nullable Player attackingPlayer, int originalExperience) {
        super(entity);
        this.attackingPlayer = attackingPlayer;
        this.droppedExperience = originalExperience;
    }

    @Nullable public Player getAttackingPlayer() { return attackingPlayer; }

    public int getDroppedExperience() { return droppedExperience; }

    public void setDroppedExperience(int experience) { droppedExperience = experience; }
}
