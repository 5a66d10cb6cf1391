// Stand-in for Minecraft 1.20.1's DimensionDataStorage: a level's saved data by name, loaded from the world's save on first use.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final CompoundTag saved;

    public DimensionDataStorage(CompoundTag saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            data = saved.contains(name) ? load.apply(saved.getCompound(name).getCompound("data")) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    // Writes the data marked dirty and returns everything saved so far.
    public CompoundTag save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data.m_7176_(new CompoundTag()));
            saved.m_128365_(name, file);
            data.setDirty(false);
        });
        return saved.copy();
    }
}
