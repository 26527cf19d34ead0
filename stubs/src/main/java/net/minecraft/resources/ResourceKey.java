// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> create(String path) { return new ResourceKey<>(ResourceLocation.parse(path)); }
}
