// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
