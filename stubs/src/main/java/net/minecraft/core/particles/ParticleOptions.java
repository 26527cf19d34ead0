// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
