// Stand-in for Minecraft 1.20.1's DamageTypes: the keys of the damage kinds the mod and the host deal.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268440_ = key("thorns");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.m_135785_(Registries.DAMAGE_TYPE, new ResourceLocation(name)); }
}
