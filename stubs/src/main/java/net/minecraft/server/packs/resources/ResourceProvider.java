// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    Optional<Resource> getResource(ResourceLocation location);
}
