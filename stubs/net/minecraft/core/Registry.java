// Stand-in for Minecraft 1.20.1's Registry: named entries looked up both ways.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    T get(ResourceLocation name);

    ResourceLocation getKey(T value);
}
