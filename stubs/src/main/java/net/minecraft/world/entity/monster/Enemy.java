// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
