// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
