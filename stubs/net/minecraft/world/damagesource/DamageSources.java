// Stand-in for Minecraft 1.20.1's DamageSources: the damage sources the mod and the host build.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        // The message id here is the key's path, such as out_of_world, whereas Minecraft's damage
        // types carry their own ids, such as outOfWorld.
        return new DamageSource(new DamageType(key, key.m_135782_().getPath()), direct, causing);
    }

    public DamageSource m_269425_() { return source(DamageTypes.MAGIC, null, null); }

    public DamageSource m_269104_(Entity direct, Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }

    public DamageSource m_269374_(Entity attacker) { return source(DamageTypes.f_268440_, attacker, attacker); }

    public DamageSource m_269548_() { return source(DamageTypes.LIGHTNING_BOLT, null, null); }

    public DamageSource m_269075_(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }

    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }

    public DamageSource arrow(Entity arrow, Entity owner) { return source(DamageTypes.ARROW, arrow, owner); }

    public DamageSource generic() { return source(DamageTypes.GENERIC, null, null); }

    public DamageSource fall() { return source(DamageTypes.FALL, null, null); }

    public DamageSource onFire() { return source(DamageTypes.ON_FIRE, null, null); }

    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD, null, null); }
}
