// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity;

/**
 * Only three categories here; the game also has water and ambient ones.
 */
public enum MobCategory { MONSTER, CREATURE, MISC }
