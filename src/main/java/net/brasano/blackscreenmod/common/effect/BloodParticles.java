package net.brasano.blackscreenmod.common.effect;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

/**
 * Server-spawned blood particle bursts.
 * Deterministic: the server triggers spawns on "damage ticks" for bleeding,
 * making it look synced with the damage taken.
 */
public final class BloodParticles {
    private BloodParticles() {}

    // Block particle used as blood
    private static final BlockParticleOption BLOOD =
            new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50504_.m_49966_());

    // Call this when Bleeding is first applied
    public static void onBleedingApplied(LivingEntity e, int amplifier) {
        // Nothing spawns unless the entity's level is a ServerLevel.
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        burst(sl, e, amplifier);
    }

    // Call this on each Bleeding damage tick (makes it *feel* tied to HP removal)
    public static void onBleedingDamageTick(LivingEntity e, int amplifier) {
        if (!(e.m_9236_() instanceof ServerLevel sl)) return;
        burst(sl, e, amplifier);
    }

    private static void burst(ServerLevel sl, LivingEntity e, int amplifier) {
        double x = e.m_20185_();
        // The spawn point sits at 55% of the entity's height, about 0.99 above the feet for a
        // height of 1.8.
        double y = e.m_20186_() + e.m_20206_() * 0.55;
        double z = e.m_20189_();

        // Scale count with effect amplifier
        int count = 12 + amplifier * 6;

        // Amplifier 0 spawns 12 here plus 6 in the second puff, 18 in total; amplifier 2 spawns
        // 30.
        sl.m_8767_(
                BLOOD,
                x, y, z,
                count,
                0.25, 0.20, 0.25,
                0.22
        );

        // a tiny puff to make it read stronger
        sl.m_8767_(
                BLOOD,
                x, y, z,
                6,
                0.12, 0.10, 0.12,
                0.28
        );
    }
}
