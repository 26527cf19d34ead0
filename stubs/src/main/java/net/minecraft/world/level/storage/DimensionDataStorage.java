// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> files.containsKey(n) ? loader.apply(files.get(n).m_6426_()) : factory.get());
    }

    // writes every changed data to its file and drops the loaded copies, as a world save then reload does
    public void save() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) files.put(name, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
        cache.clear();
    }
}
