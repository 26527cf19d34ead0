/*
 * Defines the mod's common configuration schema with Forge's ForgeConfigSpec. A static initializer
 * creates one builder, passes it to the Common constructor, which defines every option, and only
 * then builds the spec. Options are grouped into TOML sections by matched push/pop pairs. The
 * first section holds one master switch per system, and each later section holds that system's
 * finer settings. The public final fields of COMMON are value handles that other code reads, while
 * COMMON_SPEC is the built schema describing those same entries.
 */
package net.brasano.blackscreenmod.common.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BlascConfig {

    /**
     * Built from the same builder that Common filled, so it covers exactly the entries Common
     * defined and nothing else.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    /**
     * Single instance whose fields are the handles for reading each option. It is assigned in the
     * static initializer before COMMON_SPEC.
     */
    public static final Common COMMON;

    static {
        // One builder is shared by every definition, so section paths from push/pop accumulate on
        // it in call order.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Common must be constructed before build() is called, because the spec only includes
        // entries defined on the builder up to that point. Swapping these two lines would produce
        // a spec without the options whose handles Common holds.
        COMMON = new Common(b);
        COMMON_SPEC = b.build();
    }

    /**
     * Private constructor, so the class is only a holder for the two static members.
     */
    private BlascConfig() {}

    /**
     * Every field is final and assigned exactly once in the private constructor, so instances
     * exist only through the static initializer above. Each handle's full key is its section name
     * plus its key, for example "bleeding.axe_caused_bleed".
     */
    public static final class Common {

        // ---------------------------
        // Master feature toggles
        // ---------------------------
        public final ForgeConfigSpec.BooleanValue blackscreenFeature;
        public final ForgeConfigSpec.BooleanValue bleedingFeature;
        public final ForgeConfigSpec.BooleanValue forgingFeature;
        public final ForgeConfigSpec.BooleanValue earlyGameFeature;
        public final ForgeConfigSpec.BooleanValue hungerDrainFeature;
        public final ForgeConfigSpec.BooleanValue healthVfxFeature;
        public final ForgeConfigSpec.BooleanValue animalOverhaulFeature;
        public final ForgeConfigSpec.BooleanValue adrenalineFeature;
        public final ForgeConfigSpec.BooleanValue cropOverhaulFeature;

        // ---------------------------
        // Blackscreen
        // ---------------------------
        public final ForgeConfigSpec.BooleanValue blackscreenOnDeath;
        public final ForgeConfigSpec.BooleanValue blackscreenOnRespawn;
        public final ForgeConfigSpec.BooleanValue blackscreenOnJoin;

        // ---------------------------
        // Bleeding
        // ---------------------------
        public final ForgeConfigSpec.BooleanValue armorReductionEnabled;
        /**
         * Bounded to 0.0 to 1.0, so armor can at most fully cancel bleeding chance and never raise
         * it.
         */
        public final ForgeConfigSpec.DoubleValue armorReductionEffectiveness;
        public final ForgeConfigSpec.BooleanValue projectileCausedBleed;
        public final ForgeConfigSpec.BooleanValue axeCausedBleed;
        public final ForgeConfigSpec.BooleanValue animalCausedBleed;
        public final ForgeConfigSpec.BooleanValue punchCausedBleed;
        public final ForgeConfigSpec.BooleanValue fallCausedBleed;
        public final ForgeConfigSpec.BooleanValue bandagesStopAllBleeding;

        // ---------------------------
        // Forging
        // ---------------------------
        public final ForgeConfigSpec.BooleanValue armorForging;
        public final ForgeConfigSpec.BooleanValue toolWeaponForging;
        /**
         * Lower bound 0.01 keeps unforged mining speed above zero. The default 0.66 means unforged
         * tools mine at two thirds of forged speed.
         */
        public final ForgeConfigSpec.DoubleValue unforgedMiningSpeed;
        public final ForgeConfigSpec.DoubleValue unforgedDamageReduction;
        /**
         * Heating is measured in ticks but heatedSeconds below is in seconds. The default 200
         * ticks at 20 ticks per second is 10 seconds, while 90 heated seconds equals 1800 ticks.
         */
        public final ForgeConfigSpec.IntValue heatUpTicks;
        public final ForgeConfigSpec.IntValue heatedSeconds;

        // Durability knobs for heating and cooling
        public final ForgeConfigSpec.BooleanValue heatUpDurabilityLossEnabled;
        /**
         * Fraction of max durability, so with the default 0.41 an item with 250 max durability
         * takes about 102.5 extra damage when heated.
         */
        public final ForgeConfigSpec.DoubleValue heatUpDurabilityLossValue;
        public final ForgeConfigSpec.BooleanValue unforgedCoolDurabilityGainEnabled;
        /**
         * With the default 0.30, an item with 250 max durability is repaired by 75 when it cools
         * while unforged.
         */
        public final ForgeConfigSpec.DoubleValue unforgedCoolDurabilityGainValue;

        // Forging time / anvil degrade
        public final ForgeConfigSpec.IntValue forgingTimeTicks;
        /**
         * With the default 4, the anvil drops one stage after every fourth successful forge. The
         * lower bound 1 means at most one stage per forge.
         */
        public final ForgeConfigSpec.IntValue usesPerAnvilDegrade;

        public final ForgeConfigSpec.BooleanValue heatedArmorBurnEnabled;
        /**
         * Default 16 ticks is 0.8 seconds between burns, so at the default 1.0 damage that is 1.25
         * damage per second.
         */
        public final ForgeConfigSpec.IntValue heatedArmorBurnIntervalTicks;
        public final ForgeConfigSpec.DoubleValue heatedArmorBurnDamage;

        // ---------------------------
        // Early game
        // ---------------------------

        // Block break restrictions
        public final ForgeConfigSpec.BooleanValue wrongToolNoDrop;
        /**
         * Both break speed multipliers are limited to 0.01 to 1.0, so this setting can only slow
         * mining, never stop it or speed it past vanilla. The wrong-tool default 0.2 is five times
         * slower and the right-tool default 0.5 is twice as slow.
         */
        public final ForgeConfigSpec.DoubleValue wrongToolBreakSpeedMultiplier;
        public final ForgeConfigSpec.DoubleValue rightToolBreakSpeedMultiplier;

        // Spears
        public final ForgeConfigSpec.BooleanValue enableSpear;
        public final ForgeConfigSpec.DoubleValue spearMeleeDamage;  // spear melee hit
        public final ForgeConfigSpec.DoubleValue spearThrowDamage;  // full charge throw base damage

        // ---------------------------
        // Hunger drain
        // ---------------------------
        public final ForgeConfigSpec.BooleanValue idleHungerEnabled;
        /**
         * Exhaustion per tick adds up quickly: the idle default 0.0002 is 0.004 per second or 0.24
         * per minute, and the walking default 0.0006 is 0.72 per minute.
         */
        public final ForgeConfigSpec.DoubleValue idleHungerPerTick;
        public final ForgeConfigSpec.BooleanValue walkHungerEnabled;
        public final ForgeConfigSpec.DoubleValue walkHungerPerTick;

        // ---------------------------
        // Health VFX
        // ---------------------------
        public final ForgeConfigSpec.BooleanValue desaturatedShader;
        public final ForgeConfigSpec.BooleanValue lowHealthSlowness;
        public final ForgeConfigSpec.BooleanValue halfHeartBlindness;

        // ---------------------------
        // Adrenaline
        // ---------------------------
        public final ForgeConfigSpec.BooleanValue adrenalineAfterEffects;

        // ---------------------------
        // Crop Overhaul
        // ---------------------------
        public final ForgeConfigSpec.DoubleValue crop_grow_speed;
        /**
         * Base probability per growth-attempt check. The default 0.0005 is a 1 in 2000 chance for
         * each check.
         */
        public final ForgeConfigSpec.DoubleValue cropSicknessChancePerGrowthAttempt;
        /**
         * Both neighbour multipliers have a lower bound of 1.0, so an adjacent sick crop can never
         * lower the chance. With defaults, a sick same-type neighbour raises 0.0005 to 0.0025,
         * while a different-type neighbour raises it to 0.001.
         */
        public final ForgeConfigSpec.DoubleValue cropSicknessNeighborMultiplierSame;
        public final ForgeConfigSpec.DoubleValue cropSicknessNeighborMultiplierOther;

        /**
         * Every push is closed by a pop before the next section starts. A missing pop would nest
         * all later sections inside the previous one and change their key paths.
         */
        private Common(ForgeConfigSpec.Builder b) {
            // Feature toggles
            b.comment("Master switches for each system. If false, the whole system is disabled.\n" +
                            "More specific Options are accessed below the Feature Booleans.")
                    .push("features");
            blackscreenFeature = b.comment("Enable the blackscreen system (on death, respawn and world join).")
                    .define("blackscreen_feature", true);
            bleedingFeature = b.comment("Enable the bleeding system (sharp hits cause bleeding, bandages reduce/stop).")
                    .define("bleeding_feature", true);
            forgingFeature = b.comment("Enable the forging system (unforged -> heated -> forged -> cooled).")
                    .define("forging_feature", true);
            earlyGameFeature = b.comment("Enable the early game tools/progression, break speed multipliers and block drops.")
                    .define("early_game_feature", true);
            hungerDrainFeature = b.comment("Enable passive hunger drain (idle/walking).")
                    .define("hunger_drain_feature", true);
            healthVfxFeature = b.comment("Enable low-health visual and movement effects.")
                    .define("health_vfx", true);
            animalOverhaulFeature = b.comment("Enable the animal overhaul (aggression/fleeing changes).")
                    .define("animal_overhaul_feature", true);
            adrenalineFeature = b.comment("Enable adrenaline (threat-based buff at low health + streak crash).")
                    .define("adrenaline_feature", true);
            cropOverhaulFeature = b.comment("Enable crop overhaul (slower growth, crop sickness spread, bonemeal vaccination).")
                    .define("crop_overhaul_feature", true);
            // Returns the builder to the root, so the next push opens a top-level section rather
            // than a subsection of features.
            b.pop();

            // Blackscreen
            b.comment("Blackscreen options.").push("blackscreen");
            blackscreenOnDeath = b.comment("Apply blackscreen effect on death.")
                    .define("blackscreen_on_death", true);
            blackscreenOnRespawn = b.comment("Apply blackscreen effect on respawn.")
                    .define("blackscreen_on_respawn", true);
            blackscreenOnJoin = b.comment("Apply blackscreen effect when joining the world/server.")
                    .define("blackscreen_on_join", true);
            b.pop();

            // Bleeding
            b.comment("Bleeding options.").push("bleeding");
            armorReductionEnabled = b.comment("If true, armor reduces bleeding chance.")
                    .define("armor_reduction_enabled", true);
            // Default 1.0 is also the upper bound, so armor starts at its strongest reduction and
            // can only be set weaker.
            armorReductionEffectiveness = b.comment(
                            "How strongly armor reduces bleeding chance. 1.0 means 20 armor points reduce chance to 0%")
                    .defineInRange("armor_reduction_effectiveness", 1.0, 0.0, 1.0);

            projectileCausedBleed = b.comment("Allow arrows/spears to cause bleeding.")
                    .define("projectile_caused_bleed", true);
            axeCausedBleed = b.comment("Allow axes to cause bleeding.")
                    .define("axe_caused_bleed", true);
            animalCausedBleed = b.comment("Allow hostile animal attacks to cause bleeding (animal overhaul feature dependent).")
                    .define("animal_caused_bleed", true);
            punchCausedBleed = b.comment("Allow bare-hand punches to cause bleeding (including mobs without weapons).")
                    .define("punch_caused_bleed", true);
            fallCausedBleed = b.comment("Allow fall damage to cause bleeding.")
                    .define("fall_caused_bleed", true);
            // Defaults to false, so out of the box bandages follow the reduce-the-amplifier path
            // rather than clearing bleeding at once.
            bandagesStopAllBleeding = b.comment("If true, bandages instantly remove all bleeding (otherwise reduce effect amplifier).")
                    .define("bandages_stop_all_bleeding", false);
            b.pop();

            // Forging
            b.comment("Forging options.").push("forging");
            armorForging = b.comment("If true, armor uses the forging feature.")
                    .define("armor_forging", true);
            toolWeaponForging = b.comment("If true, tools and weapons use the forging feature.")
                    .define("tool_weapon_forging", true);
            unforgedMiningSpeed = b.comment("Unforged mining speed as a fraction of forged speed. 0.66 = 66%.")
                    .defineInRange("unforged_mining_speed", 0.66, 0.01, 1.0);
            // A flat amount rather than a fraction. The upper bound 100.0 is far above the default
            // 1.0, which its comment describes as half a heart.
            unforgedDamageReduction = b.comment("Flat attack damage reduction for unforged swords. 1.0 = -1 HP (half a heart).")
                    .defineInRange("unforged_damage_reduction", 1.0, 0.0, 100.0);
            heatUpTicks = b.comment("Ticks required to heat an item up (20 ticks = 1 second).")
                    .defineInRange("heat_up_ticks", 200, 1, 5800);
            heatedSeconds = b.comment("How long the item stays heated before it automatically cools down (in seconds).")
                    .defineInRange("heated_seconds", 90, 1, 3600);

            heatUpDurabilityLossEnabled = b.comment("If true, heating applies extra durability damage based on max durability " +
                            "(which gets reverted when forged + cooled).")
                    .define("heat_up_durability_loss", true);
            heatUpDurabilityLossValue = b.comment("Fraction of max durability added as damage when heated (e.g. 0.41 = +41% max durability as damage).")
                    .defineInRange("heat_up_durability_loss_value", 0.41, 0.0, 1.0);

            unforgedCoolDurabilityGainEnabled = b.comment("If true, cooling an unforged heated item repairs durability by a fraction of max durability.")
                    .define("unforged_cool_durability_gain", true);
            unforgedCoolDurabilityGainValue = b.comment("Fraction of max durability repaired when an unforged heated item cools (e.g. 0.30 = repair 30% of max).")
                    .defineInRange("unforged_cool_durability_gain_value", 0.30, 0.0, 1.0);

            forgingTimeTicks = b.comment("Ticks you must hold left click forging on the anvil (20 ticks = 1 second).")
                    .defineInRange("forging_time_ticks", 100, 1, 1200);
            // Forge count rather than time, unlike the tick-based settings around it.
            usesPerAnvilDegrade = b.comment("How many successful forges until the anvil degrades by one stage.")
                    .defineInRange("uses_per_anvil_degrade", 4, 1, 1000);

            heatedArmorBurnEnabled = b.comment("If true, wearing heated armor burns you periodically.")
                    .define("heated_armor_burn_enabled", true);

            heatedArmorBurnIntervalTicks = b.comment("How often heated armor burns you (ticks). 20 = 1 second.")
                    .defineInRange("heated_armor_burn_interval_ticks", 16, 1, 1200);

            heatedArmorBurnDamage = b.comment("Damage dealt each burn tick. 1.0 = half a heart.")
                    .defineInRange("heated_armor_burn_damage", 1.0, 0.0, 20.0);
            b.pop();

            // Early game
            b.comment("Early game options.").push("early_game");

            // Only this flag decides whether wrong-tool drops are removed. The two multipliers
            // below affect speed alone.
            wrongToolNoDrop = b.comment("If true, breaking blocks with the wrong tool/no tool gives no drops (excluding gravel or leaves).")
                    .define("wrong_tool_no_drop", true);

            wrongToolBreakSpeedMultiplier = b.comment("Break speed multiplier for wrong tool/no tool (0.2 = 5x slower, 1.0 = vanilla break speed).")
                    .defineInRange("wrong_tool_break_speed_multiplier", 0.2, 0.01, 1.0);

            rightToolBreakSpeedMultiplier = b.comment("Break speed multiplier for correct tools (0.5 = 2x slower, 1.0 = vanilla break speed).")
                    .defineInRange("right_tool_break_speed_multiplier", 0.5, 0.01, 1.0);

            enableSpear = b.comment("Enable the spear items (long stick, spear)")
                    .define("enable_spear", true);

            spearMeleeDamage = b.comment("Spear melee attack damage (1.0 = half-heart. Spear has 4 durability btw).")
                    .defineInRange("spear_melee_damage", 5.0, 0.0, 100.0);

            spearThrowDamage = b.comment("Spear throw base damage at full charge (1.0 = half-heart. Spear can't be picked up btw).")
                    .defineInRange("spear_throw_damage", 6.0, 0.0, 100.0);

            b.pop();

            // Hunger drain
            b.comment("Hunger drain options.").push("hunger_drain");
            idleHungerEnabled = b.comment("Drain hunger while idle.")
                    .define("idle_hunger", true);
            // Idle and walking drain each have their own enable flag, so either can be off while
            // the other runs. Both amounts are limited to 0.0 to 1.0.
            idleHungerPerTick = b.comment("Exhaustion added per tick while idle.")
                    .defineInRange("idle_hunger_per_tick", 0.0002, 0.0, 1.0);
            walkHungerEnabled = b.comment("Drain hunger while walking.")
                    .define("walk_hunger", true);
            walkHungerPerTick = b.comment("Exhaustion added per tick while walking.")
                    .defineInRange("walk_hunger_per_tick", 0.0006, 0.0, 1.0);
            b.pop();

            // Health VFX
            b.comment("Low health VFX options.").push("health_vfx");
            // Every health_vfx setting is a plain on/off flag with no thresholds defined in this
            // schema.
            desaturatedShader = b.comment("Enable the desaturation shader at low health.")
                    .define("desaturated_shader", true);
            lowHealthSlowness = b.comment("Apply slowness at low health.")
                    .define("low_health_slowness", true);
            halfHeartBlindness = b.comment("Apply blindness at half a heart.")
                    .define("half_heart_blindness", true);
            b.pop();

            b.comment("Adrenaline options. ").push("adrenaline");
            // Only the after-effects are configurable here, while adrenaline itself is switched by
            // adrenaline_feature in the features section.
            adrenalineAfterEffects = b.comment("If true, apply scaled weakness/slowness after the adrenaline streak ends.")
                    .define("adrenaline_after_effects", true);
            b.pop();

            b.comment("Crop overhaul options.").push("crop_overhaul");
            crop_grow_speed = b.comment("Growth speed multiplier. 0.5 = 2x slower, 1.0 = vanilla.")
                    .defineInRange("crop_grow_speed", 0.5, 0.0, 1.0);

            cropSicknessChancePerGrowthAttempt = b.comment("Chance for a healthy, non-vaccinated crop to become sick per growth-attempt check.")
                    .defineInRange("crop_sickness_chance_per_growth_attempt", 0.0005, 0.0, 1.0);

            cropSicknessNeighborMultiplierSame = b.comment("Multiplier applied to base sickness chance if a sick SAME-crop is adjacent.")
                    .defineInRange("crop_sickness_neighbor_multiplier_same", 5.0, 1.0, 100.0);

            cropSicknessNeighborMultiplierOther = b.comment("Multiplier applied to base sickness chance if a sick DIFFERENT-crop is adjacent.")
                    .defineInRange("crop_sickness_neighbor_multiplier_other", 2.0, 1.0, 100.0);
            // Last pop returns to the root, so the builder holds no open section when BlascConfig
            // calls build().
            b.pop();
        }
    }
}
