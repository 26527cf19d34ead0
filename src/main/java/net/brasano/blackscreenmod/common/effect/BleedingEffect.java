/*
 * Implements a harmful effect that works only on the server and only while the bleeding config
 * flag is on. It deals 1 damage at an interval that shrinks as the amplifier rises, and spawns a
 * blood burst with each hit.
 */
package net.brasano.blackscreenmod.common.effect;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class BleedingEffect extends MobEffect {

    public BleedingEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!BlascConfig.COMMON.bleedingFeature.get()) return;

        if (entity.m_9236_().f_46443_) return;

        // The period divides by 1.5 per level: amplifier 0 gives 3 s (60 ticks), 1 gives 2 s (40
        // ticks), and 2 gives about 1.33 s (27 ticks). The floor of 1 keeps the modulo below from
        // dividing by zero at very high amplifiers.
        double seconds = 3.0 / Math.pow(1.5, amplifier);
        int intervalTicks = Math.max(1, (int) Math.round(seconds * 20.0));

        if (entity.f_19797_ % intervalTicks == 0) {
            // Blood particles synced to the real damage tick (and deterministic).
            BloodParticles.onBleedingDamageTick(entity, amplifier);

            entity.m_6469_(entity.m_269291_().m_269264_(), 1.0F);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
