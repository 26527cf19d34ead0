// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ROOT = new LinkedHashMap<>();

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ROOT.computeIfAbsent(key, k -> new Registry<>());
    }

    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }

    public T getValue(ResourceLocation id) { return entries.get(id); }
    public Map<ResourceLocation, T> entries() { return entries; }

    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
