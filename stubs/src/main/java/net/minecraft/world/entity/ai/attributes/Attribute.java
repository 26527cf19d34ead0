// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
