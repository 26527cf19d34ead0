/*
 * Grants an adrenaline effect to a player whose health drops below 10 while nearby hostiles
 * outweigh them, and decides what happens when the effect ends. onPlayerTick compares this tick's
 * readings with flags saved in the player's persistent NBT on the previous tick. Activation
 * therefore fires only on the downward crossing, and expiry handling fires only on the change from
 * active to inactive. Both tryStartAdrenaline and onAdrenalineExpired call evaluateThreat, and
 * each activation raises a stored streak. When the effect ends with no threat left, after-effects
 * scaled by that streak are applied and the streak is reset to 0.
 */
package net.brasano.blackscreenmod.common.combat;

import java.util.List;

import net.brasano.blackscreenmod.common.animal.AnimalState;
import net.brasano.blackscreenmod.common.animal.AnimalStateNbt;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.effect.ModEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="blasc", bus=Mod.EventBusSubscriber.Bus.FORGE)
public final class AdrenalineHandler {
    private AdrenalineHandler() {}

    /**
     * NBT keys in the player's persistent data, kept between ticks so that edges can be detected;
     * the streak counts activations since the last reset.
     */
    private static final String TAG_BELOW = "blasc_adrenaline_below10";
    private static final String TAG_WAS_ACTIVE = "blasc_adrenaline_was_active";
    private static final String TAG_STREAK = "blasc_adrenaline_streak";

    /**
     * Grows the player's bounding box by 6 blocks on every side in evaluateThreat, so the search
     * box is 12 blocks wider than the player on each axis.
     */
    private static final int RADIUS = 6;
    private static final int ADRENALINE_TICKS = 1200; // 60s

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Ticks arrive in two phases, so without this check the edge logic would run twice per
        // tick.
        if (e.phase != TickEvent.Phase.END) return;

        Player p = e.player;
        if (p.m_9236_().f_46443_) return;
        if (!BlascConfig.COMMON.adrenalineFeature.get()) return;
        if (!p.m_6084_()) return;

        CompoundTag data = p.getPersistentData();

        boolean belowNow = p.m_21223_() < 10.0f;
        boolean belowPrev = data.m_128471_(TAG_BELOW);

        boolean activeNow = p.m_21023_(ModEffects.ADRENALINE.get());
        boolean wasActive = data.m_128471_(TAG_WAS_ACTIVE);

        // Adrenaline wore off (or transitioned false)
        if (wasActive && !activeNow) {
            onAdrenalineExpired(p, data);
        }

        // Threshold crossing: trigger ONLY when crossing from >=10 to <10, and only if not currently active
        if (!activeNow && !belowPrev && belowNow) {
            tryStartAdrenaline(p, data);
        }

        data.m_128379_(TAG_BELOW, belowNow);
        // Re-reads the effect instead of reusing activeNow, so an effect applied earlier in this
        // same tick is recorded and its later loss is seen as an expiry.
        data.m_128379_(TAG_WAS_ACTIVE, p.m_21023_(ModEffects.ADRENALINE.get()));
    }

    // =========================
    // Activation
    // =========================
    private static void tryStartAdrenaline(Player p, CompoundTag data) {
        Threat t = evaluateThreat(p);
        if (t == Threat.NONE) return;

        // Each successful activation increases the streak
        int streak = data.m_128451_(TAG_STREAK) + 1;
        data.m_128405_(TAG_STREAK, streak);

        applyAdrenaline(p, t);
    }

    private static void onAdrenalineExpired(Player p, CompoundTag data) {
        // Priority: if you are STILL "surrounded", do NOT apply after-effects; proc adrenaline again instead.
        Threat t = evaluateThreat(p);
        if (t != Threat.NONE) {
            int streak = data.m_128451_(TAG_STREAK) + 1;
            data.m_128405_(TAG_STREAK, streak);
            applyAdrenaline(p, t);
            return;
        }

        // Otherwise apply after effects for accumulated streak, then reset
        int streak = data.m_128451_(TAG_STREAK);
        if (streak > 0 && BlascConfig.COMMON.adrenalineAfterEffects.get()) {
            applyAfterEffects(p, streak);
        }
        // Reset happens even when the after-effects config is off or the streak is already 0.
        data.m_128405_(TAG_STREAK, 0);
    }

    private static void applyAdrenaline(Player p, Threat t) {
        // 1) Adrenaline effect
        p.m_7292_(new MobEffectInstance(ModEffects.ADRENALINE.get(), ADRENALINE_TICKS, 0, false, true, true));

        // 2) Threat scaling: an extra effect depending on the threat level
        if (t == Threat.ONE_TO_TWO_X) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, ADRENALINE_TICKS, 0, false, true, true));
        }
        else if (t == Threat.TWO_X_OR_MORE) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, ADRENALINE_TICKS, 0, false, true, true));
        }
    }

    private static void applyAfterEffects(Player p, int streak) {
        // Weakness: amplifier = streak-1, duration = 150s * streak
        int weaknessAmp = Math.max(0, streak - 1);
        int weaknessTicks = 3000 * streak;
        p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, weaknessTicks, weaknessAmp, false, true, true));

        // Slowness (amplifier) with same amplifier logic; duration = 60s * streak
        int slowAmp = Math.max(0, streak - 1);
        int slowTicks = 1200 * streak;

        // Replace an existing slowness only if it is ambient and hidden
        MobEffectInstance existing = p.m_21124_(MobEffects.f_19597_);
        if (existing != null) {
            // Any other existing slowness is left in place, and the new instance is added over it.
            boolean looksLikeLowHealth = existing.m_19571_() && !existing.m_19572_();
            if (looksLikeLowHealth) {
                p.m_21195_(MobEffects.f_19597_);
            }
        }

        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowTicks, slowAmp, false, true, true));
    }

    // =========================
    // Threat evaluation
    // =========================
    private enum Threat { NONE, ONE_TO_TWO_X, TWO_X_OR_MORE }

    /**
     * Example: player health 8 and armor 10 give 14 self points; two hostiles at 20 health give 20
     * points, which is at least 14 but under 28, so the result is ONE_TO_TWO_X.
     */
    private static Threat evaluateThreat(Player p) {
        AABB box = p.m_20191_().m_82400_(RADIUS);
        List<LivingEntity> hostiles = p.m_9236_().m_6443_(LivingEntity.class, box, ent ->
                ent.m_6084_() && ent != p && isHostile(ent, p)
        );

        if (hostiles.isEmpty()) return Threat.NONE;

        double hostilePoints = 0.0;
        for (LivingEntity le : hostiles) {
            hostilePoints += le.m_21223_() / 2.0; // 2 HP = 1 point
        }

        double selfPoints = (p.m_21223_() / 2.0) + p.m_21230_(); // armor counts
        // Guards the ratio tests below; zero or negative self points count as the highest threat.
        if (selfPoints <= 0.0) return Threat.TWO_X_OR_MORE;

        if (hostilePoints < selfPoints) return Threat.NONE;
        if (hostilePoints < 2.0 * selfPoints) return Threat.ONE_TO_TWO_X;
        return Threat.TWO_X_OR_MORE;
    }

    /**
     * Checks run in order, and any match returns at once. A living entity that is neither an Enemy
     * nor a Mob never counts as hostile.
     */
    private static boolean isHostile(LivingEntity ent, Player p) {
        if (ent instanceof Enemy) return true;

        if (ent instanceof Mob mob) {
            if (mob.m_5448_() == p) return true;

            // Mobs tagged as hostile by the mod
            if (AnimalStateNbt.getState(mob, AnimalState.NEUTRAL) == AnimalState.HOSTILE) return true;

            // Angry neutrals (wolves, bees, etc.)
            if (mob.m_5912_()) return true;
        }

        return false;
    }
}
