package net.brasano.blackscreenmod.common.effect;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LowHealthEffects {
    private LowHealthEffects() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (!BlascConfig.COMMON.healthVfxFeature.get()) return;
        if (e.phase != TickEvent.Phase.END) return;

        Player p = e.player;
        if (p.m_9236_().f_46443_) return;

        // Check once per second
        if (p.f_19797_ % 20 != 0) return;

        float hp = p.m_21223_();

        // --- Slowness (only if we own it) ---
        if (BlascConfig.COMMON.lowHealthSlowness.get()) {

            MobEffectInstance existing = p.m_21124_(MobEffects.f_19597_); // SLOWNESS
            // Ours is recognised only by its flags, ambient and no particles, which are the same
            // flags used when applying it below. An external Slowness with those flags is treated
            // as ours.
            boolean existingLooksLikeLowHealth =
                    existing != null &&
                            existing.m_19571_() &&   // ambient
                            !existing.m_19572_();         // no particles

            boolean slownessIsExternal = existing != null && !existingLooksLikeLowHealth;

            // Any other Slowness skips this whole branch, so it is neither upgraded nor removed.
            if (!slownessIsExternal) {
                // Desired slowness level based on HP thresholds
                int slowAmp = -1; // -1 means "remove Slowness"
                if (hp < 3.0F)      slowAmp = 2; // Slowness III
                else if (hp < 6.0F) slowAmp = 1; // Slowness II
                else if (hp < 10.0F) slowAmp = 0; // Slowness I

                if (slowAmp >= 0) {
                    // Lasts 40 ticks but is re-applied every 20, so it never lapses while HP stays
                    // low. After healing to 10 or more it is removed on the next check.
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, slowAmp, true, false, true));
                } else {
                    // Only remove if it's our low-health ambient Slowness
                    if (existingLooksLikeLowHealth) {
                        p.m_21195_(MobEffects.f_19597_);
                    }
                }
            }
        }

        // --- Half-heart Blindness (cinematic vignette) ---
        if (BlascConfig.COMMON.halfHeartBlindness.get()) {
            // Blindness is applied without the external-effect check used for Slowness.
            if (hp <= 1.0F) {
                // Ambient blindness, refreshed while on half-heart
                p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, true, false, true));
            } else {
                // Only remove if it's our half-heart ambient Blindness
                MobEffectInstance blind = p.m_21124_(MobEffects.f_19610_);
                if (blind != null && blind.m_19571_() && !blind.m_19572_()) {
                    p.m_21195_(MobEffects.f_19610_);
                }
            }
        }
    }
}
