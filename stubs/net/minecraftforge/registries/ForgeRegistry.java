// Stand-in for Forge's ForgeRegistry: entries in registration order, looked up by name or by value.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    /**
     * No lock or freeze is checked, so this stub accepts registrations at any time, unlike Forge,
     * which rejects them once the registry is frozen.
     */
    public void register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key.m_135782_());
        byName.put(name, value);
        byValue.put(value, name);
    }

    public V getValue(ResourceLocation name) { return byName.get(name); }

    public V get(ResourceLocation name) { return byName.get(name); }

    public ResourceLocation getKey(V value) { return byValue.get(value); }

    public boolean containsKey(ResourceLocation name) { return byName.containsKey(name); }

    public Collection<V> getValues() { return byName.values(); }

    public Iterator<V> iterator() { return byName.values().iterator(); }
}
