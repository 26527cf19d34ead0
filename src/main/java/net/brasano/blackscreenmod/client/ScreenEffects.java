/*
 * Blacks out the screen and mutes the master volume on death, and fades both back in on world join
 * or respawn, driven by client ticks. Opening a DeathScreen starts the death effect. Each
 * END-phase tick advances the join-fade and death counters, ramps the volume, and detects leaving
 * the death screen or entering a new level. The two render handlers only read those counters to
 * pick an overlay alpha. Both effects share one saved master volume, latched once while audio is
 * forced and restored when the last effect ends or the player leaves the world.
 */
package net.brasano.blackscreenmod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ScreenEffects {

    // Join fade settings
    private static final int JOIN_FADE_TICKS = 200;

    // Death timing
    private static final int DEATH_HOLD_TICKS = 80;
    /**
     * Ticks 1..80 hold black and muted and ticks 81..160 fade back, so the death effect lasts 160
     * ticks in all.
     */
    private static final int DEATH_FADE_TICKS = 80;

    // "Power curve" for perceived brightness
    private static final float VISUAL_POWER = 9.0f;

    // ---- Join fade state ----
    private boolean joinFadeActive = false;
    private int joinFadeTick = 0;

    // ---- Death state ----
    private boolean deathActive = false;
    private int deathTick = 0;
    private boolean deathRanForThisDeathScreen = false;
    /**
     * Holds onDeathScreen from the previous tick; its change from true to false is what marks a
     * respawn.
     */
    private boolean wasOnDeathScreen = false;

    // ---- Shared "audio silence window" state ----
    private boolean audioForced = false;
    /**
     * Saved by latchAudio while audioForced is true; rampAudioBack and restoreAudioIfNeeded use it
     * as the target volume.
     */
    private double masterVolBefore = 1.0d;

    // ---- Join detection state ----
    private ClientLevel lastLevel = null;
    /**
     * Reset whenever the level reference changes, so the join fade fires at most once per level.
     */
    private boolean joinFadeHasRunThisLevel = false;

    @SubscribeEvent
    public void onScreenOpening(ScreenEvent.Opening e) {
        if (!BlascConfig.COMMON.blackscreenFeature.get()) return;
        if (!BlascConfig.COMMON.blackscreenOnDeath.get()) return;
        if (!(e.getNewScreen() instanceof DeathScreen)) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // startDeath latches the current volume before muting, so the value restored later is the
        // one from before death.
        startDeath(mc);
        deathRanForThisDeathScreen = true;

        // opening the death menu means we are now on the death screen
        wasOnDeathScreen = true;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (!BlascConfig.COMMON.blackscreenFeature.get()) return;

        Minecraft mc = Minecraft.m_91087_();

        // CUSTOM ENTER-WORLD DETECTION
        if (mc.f_91073_ != lastLevel) {
            // The comparison runs before the null check below, so leaving a world (the level
            // becomes null) also clears joinFadeHasRunThisLevel for the next join.
            lastLevel = mc.f_91073_;
            joinFadeHasRunThisLevel = false; // allow join stuff once per level join
        }

        // Must be in-world + have a local player
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // Outside a world both effects stop and any forced volume is put back at once.
            resetAll(mc);
            return;
        }

        // DeathScreen state (respawn/death menu)
        boolean onDeathScreen = (mc.f_91080_ instanceof DeathScreen);

        // If we just left the death screen -> respawn
        if (wasOnDeathScreen && !onDeathScreen) {
            // The death fade is cut off here even if its 160 ticks have not run. audioForced stays
            // true, so a respawn join fade keeps the volume saved at death.
            stopDeathNow();
            deathRanForThisDeathScreen = false;

            if (BlascConfig.COMMON.blackscreenOnRespawn.get()) {
                startJoinFadeWithAudio(mc);
            } else {
                restoreAudioIfNeeded(mc);
            }
        }
        wasOnDeathScreen = onDeathScreen;

        // JOIN FADE (runs while active, including during death menu)
        if (joinFadeActive) {
            joinFadeTick++;

            // Volume rises linearly: at tick 100 of 200 it is half of masterVolBefore, while the
            // overlay alpha is 0.5^9, about 0.002.
            float audioK = clamp01(joinFadeTick / (float) JOIN_FADE_TICKS);
            rampAudioBack(mc, audioK);

            if (joinFadeTick >= JOIN_FADE_TICKS) {
                joinFadeActive = false;
                // While the death effect still runs it owns the volume, so restoring here would
                // undo its mute.
                if (!deathActive) restoreAudioIfNeeded(mc);
            }
        }

        // DEATH EFFECT (hold+fade)
        if (deathActive) {
            deathTick++;

            // Hold (silent + black)
            if (deathTick <= DEATH_HOLD_TICKS) {
                forceMute(mc);
            } else {
                // Unmute fade-in
                float rampT = clamp01((deathTick - DEATH_HOLD_TICKS) / (float) DEATH_FADE_TICKS);
                rampAudioBack(mc, rampT);

                if (deathTick >= (DEATH_HOLD_TICKS + DEATH_FADE_TICKS)) {
                    deathActive = false;
                    restoreAudioIfNeeded(mc);
                }
            }
        }

        // JOIN TRIGGER
        // Only run if we haven't already done join for this level session,
        // and ONLY if we're not sitting on the death screen.
        if (!onDeathScreen && !joinFadeHasRunThisLevel && mc.f_91074_.f_19797_ == 1) {
            if (BlascConfig.COMMON.blackscreenOnJoin.get()) {
                startJoinFadeWithAudio(mc);
            }
            // If toggle is false, we do NOT touch audio.
        }
    }

    /**
     * HUD-layer blackout.
     */
    @SubscribeEvent
    public void onHudOverlay(RenderGuiOverlayEvent.Post e) {
        if (!BlascConfig.COMMON.blackscreenFeature.get()) return;

        float alpha = currentBlackAlpha();
        // Skips drawing once both effects have faded out or when none is active.
        if (alpha <= 0f) return;

        drawFullBlack(e.getGuiGraphics(), alpha);
    }

    /**
     * Death screen visual: during the hold, cancel the actual screen render
     * and draw full black instead.
     */
    @SubscribeEvent
    public void onDeathScreenRenderPre(ScreenEvent.Render.Pre e) {
        if (!BlascConfig.COMMON.blackscreenFeature.get()) return;
        if (!BlascConfig.COMMON.blackscreenOnDeath.get()) return;
        if (!(e.getScreen() instanceof DeathScreen)) return;
        if (!deathRanForThisDeathScreen) return;

        // during hold: cancel DeathScreen rendering entirely (no gravestone/widgets)
        if (deathTick <= DEATH_HOLD_TICKS) {
            e.setCanceled(true);
            drawFullBlack(e.getGuiGraphics(), 1.0f);
        }
    }

    // ---- Alpha math ----
    private float currentBlackAlpha() {
        float joinAlpha = (joinFadeActive) ? visualAlphaFromT(joinFadeTick / (float) JOIN_FADE_TICKS) : 0f;

        float deathAlpha = 0f;
        if (deathActive) {
            if (deathTick <= DEATH_HOLD_TICKS) deathAlpha = 1f;
            else {
                float tt = (deathTick - DEATH_HOLD_TICKS) / (float) DEATH_FADE_TICKS;
                deathAlpha = visualAlphaFromT(tt);
            }
        }

        // Taking the larger alpha keeps overlapping effects from stacking: join 0.3 and death hold
        // 1.0 give 1.0.
        return Math.max(joinAlpha, deathAlpha);
    }

    private float visualAlphaFromT(float t) {
        // The power of 9 clears most of the black early: t = 0.25 gives 0.75^9, about 0.075.
        return (float) Math.pow(1.0f - clamp01(t), VISUAL_POWER);
    }

    private void drawFullBlack(GuiGraphics guiGraphics, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int a = (int)(clamp01(alpha) * 255f);
        // Alpha goes in the top byte with zero RGB, so alpha 0.5 gives a = 127 and the colour
        // 0x7F000000, translucent black.
        int c = (a << 24);

        guiGraphics.m_280509_(0, 0, w, h, c);

        RenderSystem.disableBlend();
        RenderSystem.enableDepthTest();
    }

    // ---- Audio helpers ----
    private void startJoinFadeWithAudio(Minecraft mc) {
        latchAudio(mc);
        joinFadeActive = true;
        joinFadeTick = 0;
        joinFadeHasRunThisLevel = true;
        // Muting comes after latchAudio, so the saved volume is the one from before the fade.
        mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(0.0d);
    }

    private void startDeath(Minecraft mc) {
        latchAudio(mc);
        deathActive = true;
        deathTick = 0;
        mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(0.0d);
    }

    private void stopDeathNow() {
        deathActive = false;
        deathTick = 0;
    }

    private void resetAll(Minecraft mc) {
        joinFadeActive = false;
        deathActive = false;
        restoreAudioIfNeeded(mc);
    }

    private void latchAudio(Minecraft mc) {
        // Saving only when audio is not yet forced keeps the original volume when a second effect
        // starts on top of a running one, rather than saving the muted 0.
        if (!audioForced) {
            masterVolBefore = mc.f_91066_.m_92147_(SoundSource.MASTER);
            audioForced = true;
        }
    }

    private void forceMute(Minecraft mc) {
        mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(0.0d);
    }

    private void rampAudioBack(Minecraft mc, float t) {
        if (!audioForced) return;
        mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(lerp(0.0d, masterVolBefore, t));
    }

    private void restoreAudioIfNeeded(Minecraft mc) {
        if (!audioForced) return;
        mc.f_91066_.m_246669_(SoundSource.MASTER).m_231514_(masterVolBefore);
        // Clearing the flag lets the next latchAudio save a fresh volume.
        audioForced = false;
    }

    private static float clamp01(float v) {
        return Math.max(0.0f, Math.min(v, 1.0f));
    }

    private static double lerp(double a, double b, float t) {
        // t is clamped, so values past 1 stop at b and negative ones stay at a.
        return a + (b - a) * clamp01(t);
    }
}
