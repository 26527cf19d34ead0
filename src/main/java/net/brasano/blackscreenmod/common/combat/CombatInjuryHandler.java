/*
 * Rolls for and applies the bleeding effect from two Forge events. Arrow impacts go through
 * onProjectileImpact. All other damage goes through onLivingHurt, which skips damage whose direct
 * source is an arrow so that each arrow hit is rolled only once. onLivingHurt routes by cause:
 * fall damage first, then bare-handed attackers (listed farm animals or a punch), then axes and
 * swords by item tier. Each path picks a base chance, passes it through applyArmorScaling, rolls
 * it with the victim's random source and, on success, calls giveBleeding with an amplifier (rank
 * minus one) and a duration in ticks. Config flags are read at event time, so changing them needs
 * no restart of these handlers.
 */
package net.brasano.blackscreenmod.common.combat;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.common.effect.BloodParticles;
import net.brasano.blackscreenmod.common.effect.ModEffects;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies bleeding from arrows, melee hits, animals and falls.
 */
@Mod.EventBusSubscriber(modid = "blasc", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CombatInjuryHandler {
    private CombatInjuryHandler() {}

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent e) {
        if (!BlascConfig.COMMON.bleedingFeature.get()) return;
        if (!BlascConfig.COMMON.projectileCausedBleed.get()) return;

        // Only arrow projectiles that strike a living entity can cause bleeding here; hits on
        // blocks or non-living entities end the handler.
        if (!(e.getProjectile() instanceof AbstractArrow)) return;

        HitResult hit = e.getRayTraceResult();
        if (!(hit instanceof EntityHitResult ehr)) return;

        if (!(ehr.m_82443_() instanceof LivingEntity victim)) return;
        if (victim.m_9236_().f_46443_) return;

        // p=0.3 base
        float chance = applyArmorScaling(victim, 0.30f);
        if (!roll(victim, chance)) return;

        // 50% rank1 20s / rank2 15s
        if (victim.m_217043_().m_188499_()) {
            giveBleeding(victim, 0, sec(20));
        } else {
            giveBleeding(victim, 1, sec(15));
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent e) {
        if (!BlascConfig.COMMON.bleedingFeature.get()) return;

        LivingEntity victim = e.getEntity();
        if (victim.m_9236_().f_46443_) return;

        // Projectile sources handled by onProjectileImpact (avoid double apply)
        if (e.getSource().m_7640_() instanceof AbstractArrow) return;

        // Fall bleed has priority
        if (BlascConfig.COMMON.fallCausedBleed.get() && e.getSource().m_276093_(DamageTypes.f_268671_)) {
            handleFallBleed(victim, e.getAmount());
            return;
        }

        Entity direct = e.getSource().m_7640_();
        // Damage with no direct entity, or with a non-living direct entity such as a non-arrow
        // projectile, ends here.
        if (!(direct instanceof LivingEntity attacker)) return;

        ItemStack weapon = attacker.m_21205_();

        // With an empty hand, listed animals take only the animal roll and never also the punch
        // roll. With animalCausedBleed off, those same animals fall through to the punch roll.
        if (weapon.m_41619_()) {
            if (BlascConfig.COMMON.animalCausedBleed.get() && isBleedAnimal(attacker)) {
                handleAnimalBleed(victim);
                return;
            }
            if (BlascConfig.COMMON.punchCausedBleed.get()) {
                handlePunchBleed(victim);
            }
            return;
        }

        Item item = weapon.m_41720_();

        // Held items that are neither axes nor swords cause nothing. Unlike axes, the sword path
        // has no weapon-specific config flag, only the global bleeding flag.
        if (isAnyAxe(item)) {
            handleAxeHit(victim, item);
            return;
        }
        if (isAnySword(item)) {
            handleSwordHit(victim, item);
            return;
        }
    }

    // =========================
    // Punch / Animals / Fall
    // =========================

    private static void handlePunchBleed(LivingEntity victim) {
        // p=0.05, rank1 10s, 100%
        float chance = applyArmorScaling(victim, 0.05f);
        if (!roll(victim, chance)) return;
        giveBleeding(victim, 0, sec(10));
    }

    private static boolean isBleedAnimal(LivingEntity attacker) {
        return attacker instanceof Goat
                || attacker instanceof Pig
                || attacker instanceof Cow
                || attacker instanceof Sheep
                || attacker instanceof AbstractHorse;
    }

    private static void handleAnimalBleed(LivingEntity victim) {
        // p=0.12, rank1 15s, 100%
        float chance = applyArmorScaling(victim, 0.12f);
        if (!roll(victim, chance)) return;
        giveBleeding(victim, 0, sec(15));
    }

    private static void handleFallBleed(LivingEntity victim, float damage) {
        // probability increases with damage
        // tuned baseline: dmg>=4 -> 5%, then +2% per dmg over 4
        if (damage < 4.0f) return;

        // Example: damage 10 gives 0.05 + 6 × 0.02 = 0.17. The 0.30 cap is reached at 16.5 damage.
        float baseChance = 0.05f + (damage - 4.0f) * 0.02f;
        baseChance = Mth.m_14036_(baseChance, 0.0f, 0.30f);
        float chance = applyArmorScaling(victim, baseChance);

        if (!roll(victim, chance)) return;

        // duration increases with severity (10..30s)
        int dur = sec((int) Mth.m_14036_(10.0f + (damage - 4.0f) * 2.0f, 10.0f, 30.0f));
        giveBleeding(victim, 0, dur); // rank1 only
    }

    // =========================
    // Axe (3 tiers)
    // =========================

    private static void handleAxeHit(LivingEntity victim, Item axeItem) {
        if (!BlascConfig.COMMON.axeCausedBleed.get()) return;

        // Axe tiers
        // Low: Flint Hatchet, Stone => p=0.10, rank1 15s
        // Mid: Iron, Golden => p=0.30, 50/50 rank1 20s / rank2 15s
        // High: Diamond, Netherite => p=0.50, 50/50 rank2 20s / rank3 15s
        // Wooden axes cause no bleeding
        float baseChance;
        int durA, durB;
        int ampA, ampB;
        boolean hasTwoOutcomes;

        // Tiers match by item identity. ampB and durB are set even in the single-outcome tier
        // because Java requires them to be definitely assigned. f_42423_ passes isAnyAxe but
        // matches no tier, so it returns without a roll.
        if (axeItem == Items.f_42428_ || axeItem == ModItems.FLINT_HATCHET.get()) {
            baseChance = 0.10f;
            hasTwoOutcomes = false;
            ampA = 0; durA = sec(15);
            ampB = 0; durB = 0;
        } else if (axeItem == Items.f_42433_ || axeItem == Items.f_42386_) {
            baseChance = 0.30f;
            hasTwoOutcomes = true;
            ampA = 0; durA = sec(20);
            ampB = 1; durB = sec(15);
        } else if (axeItem == Items.f_42391_ || axeItem == Items.f_42396_) {
            baseChance = 0.50f;
            hasTwoOutcomes = true;
            ampA = 1; durA = sec(20);
            ampB = 2; durB = sec(15);
        } else {
            return; // not a supported axe
        }

        // Example: the mid tier at 0.30 against armor 10 with effectiveness 0.5 becomes 0.30 ×
        // 0.75 = 0.225.
        float chance = applyArmorScaling(victim, baseChance);
        if (!roll(victim, chance)) return;

        if (!hasTwoOutcomes) {
            giveBleeding(victim, ampA, durA);
            return;
        }

        // 50/50 between A and B
        if (victim.m_217043_().m_188499_()) giveBleeding(victim, ampA, durA);
        else giveBleeding(victim, ampB, durB);
    }

    // =========================
    // Swords (3 tiers)
    // =========================

    private static void handleSwordHit(LivingEntity victim, Item swordItem) {
        // Low: Stone => p=0.10, rank1 25s
        // Mid: Iron, Golden => p=0.30, 50/50 rank1 35s / rank2 25s
        // High: Diamond, Netherite => p=0.50, 50/50 rank2 35s / rank3 25s
        // Wooden swords cause no bleeding

        float baseChance;
        int durA, durB;
        int ampA, ampB;
        boolean hasTwoOutcomes;

        // Mirrors the axe tiers with longer durations. f_42420_ passes isAnySword but matches no
        // tier here.
        if (swordItem == Items.f_42425_) {
            baseChance = 0.10f;
            hasTwoOutcomes = false;
            ampA = 0; durA = sec(25);
            ampB = 0; durB = 0;
        } else if (swordItem == Items.f_42430_ || swordItem == Items.f_42383_) {
            baseChance = 0.30f;
            hasTwoOutcomes = true;
            ampA = 0; durA = sec(35);
            ampB = 1; durB = sec(25);
        } else if (swordItem == Items.f_42388_ || swordItem == Items.f_42393_) {
            baseChance = 0.50f;
            hasTwoOutcomes = true;
            ampA = 1; durA = sec(35);
            ampB = 2; durB = sec(25);
        } else {
            return;
        }

        float chance = applyArmorScaling(victim, baseChance);
        if (!roll(victim, chance)) return;

        if (!hasTwoOutcomes) {
            giveBleeding(victim, ampA, durA);
            return;
        }

        if (victim.m_217043_().m_188499_()) giveBleeding(victim, ampA, durA);
        else giveBleeding(victim, ampB, durB);
    }

    // =========================
    // Helpers
    // =========================

    /** Armor scaling (monotonic): armor=0 => x1, armor=20 => x(1-eff). */
    private static float applyArmorScaling(LivingEntity victim, float baseChance) {
        // When this flag is off, armor has no effect and the base chance is used unchanged.
        if (!BlascConfig.COMMON.armorReductionEnabled.get()) return baseChance;
        int armor = victim.m_21230_();
        float eff = BlascConfig.COMMON.armorReductionEffectiveness.get().floatValue();
        // Armor above 20 or effectiveness above 1 pushes mul below 0, and the clamp turns it into
        // 0, so no roll can succeed. Example: armor 20 with effectiveness 0.8 gives a multiplier
        // of 0.2.
        float mul = 1.0f - ((armor / 20.0f) * eff);
        mul = Mth.m_14036_(mul, 0.0f, 1.0f);
        return Mth.m_14036_(baseChance * mul, 0.0f, 1.0f);
    }

    private static void giveBleeding(LivingEntity victim, int amplifier, int durationTicks) {
        // Apply potion; amplifier == rank-1
        victim.m_7292_(new MobEffectInstance(
                ModEffects.BLEEDING.get(),
                durationTicks,
                amplifier,
                true,
                false,
                true
        ));

        // Instant blood particles for immediate visual response
        BloodParticles.onBleedingApplied(victim, amplifier);
    }

    private static boolean isAnyAxe(Item item) {
        return  item == ModItems.FLINT_HATCHET.get()
                || item == Items.f_42423_
                || item == Items.f_42428_
                || item == Items.f_42386_
                || item == Items.f_42433_
                || item == Items.f_42391_
                || item == Items.f_42396_;
    }

    private static boolean isAnySword(Item item) {
        return item == Items.f_42420_
                || item == Items.f_42425_
                || item == Items.f_42383_
                || item == Items.f_42430_
                || item == Items.f_42388_
                || item == Items.f_42393_;
    }

    private static boolean roll(LivingEntity e, float chance01) {
        // Clamping keeps out-of-range chances meaningful: 0 or below never passes, and 1 or above
        // passes for any draw below 1.
        chance01 = Mth.m_14036_(chance01, 0.0f, 1.0f);
        return e.m_217043_().m_188501_() < chance01;
    }

    /**
     * 20 ticks per second, so sec(15) returns 300.
     */
    private static int sec(int seconds) { return seconds * 20; }
}
