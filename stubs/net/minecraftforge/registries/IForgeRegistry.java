// Stand-in for Forge's IForgeRegistry: a registry of named game objects.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Registry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    V getValue(ResourceLocation name);

    boolean containsKey(ResourceLocation name);

    Collection<V> getValues();

    void register(ResourceLocation name, V value);
}
