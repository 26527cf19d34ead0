// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("f_123797_"),
            f_123762_ = new SimpleParticleType("f_123762_"), f_123777_ = new SimpleParticleType("f_123777_");
}
