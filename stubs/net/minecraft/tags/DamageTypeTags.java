// Stand-in for Minecraft 1.20.1's DamageTypeTags, with the members each tag has in the vanilla data.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    // Damage that reaches even an invulnerable target, such as falling out of the world.
    public static final TagKey<DamageType> f_268738_ = tag("bypasses_invulnerability");
    // Damage dealt by projectiles.
    public static final TagKey<DamageType> f_268524_ = tag("is_projectile");
    public static final TagKey<DamageType> IS_FIRE = tag("is_fire");
    public static final TagKey<DamageType> IS_FALL = tag("is_fall");
    /**
     * One member per tag; vanilla data also puts trident and fireball in is_projectile.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> MEMBERS = Map.of(
            f_268738_, Set.of(DamageTypes.FELL_OUT_OF_WORLD),
            f_268524_, Set.of(DamageTypes.ARROW),
            IS_FIRE, Set.of(DamageTypes.ON_FIRE),
            IS_FALL, Set.of(DamageTypes.FALL));

    private DamageTypeTags() {}

    private static TagKey<DamageType> tag(String name) { return TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation(name)); }

    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(type);
    }
}
