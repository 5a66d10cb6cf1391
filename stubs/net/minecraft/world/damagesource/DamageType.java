// Stand-in for Minecraft 1.20.1's DamageType: a kind of damage and its message id.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageType(ResourceKey<DamageType> key, String msgId) {}
