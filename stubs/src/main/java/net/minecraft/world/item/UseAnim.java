// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW, SPEAR }
