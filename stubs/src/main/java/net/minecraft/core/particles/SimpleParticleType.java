// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(String name) { super(name); }
}
