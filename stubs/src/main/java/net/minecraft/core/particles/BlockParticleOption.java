// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
}
