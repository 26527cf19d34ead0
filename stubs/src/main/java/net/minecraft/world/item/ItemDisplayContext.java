// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_RIGHT_HAND, HEAD, GUI, GROUND, FIXED }
