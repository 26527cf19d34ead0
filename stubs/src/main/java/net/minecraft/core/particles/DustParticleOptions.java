// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
