// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
