// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.phys;

public abstract class HitResult {
}
