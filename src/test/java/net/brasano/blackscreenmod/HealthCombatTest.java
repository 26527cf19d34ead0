/*
 * JUnit tests that drive the mod's bleeding, adrenaline, exhaustion, and slowness and blindness at
 * low m_21153_ values through a stub ServerLevel, then assert the effects, particles, sounds and
 * item counts that result. Each test makes players, and some cows, in its own level, advances time
 * with level.tick(), and reads outcomes back as amplifier and duration pairs. Chance outcomes are
 * made repeatable by giving each victim a FixedRandom whose roll is set just under or just over
 * the chance the test expects. Config switches in BlascConfig.COMMON are global, so every change
 * here goes through with(), which restores the old value even when an assertion fails.
 */
package net.brasano.blackscreenmod;

import static net.brasano.blackscreenmod.common.config.BlascConfig.COMMON;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.brasano.blackscreenmod.common.animal.AnimalState;
import net.brasano.blackscreenmod.common.animal.AnimalStateNbt;
import net.brasano.blackscreenmod.common.effect.ModEffects;
import net.brasano.blackscreenmod.common.entity.WoodenSpearEntity;
import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HealthCombatTest {
    static final MobEffect SLOW = MobEffects.f_19597_, BLIND = MobEffects.f_19610_, WEAK = MobEffects.f_19613_;
    static final Item AIR = Items.f_41852_;
    /**
     * dress() puts index i in EquipmentSlot.values()[5 - i], so index 0 lands in values()[5] and
     * index 3 in values()[2]; NONE fills all four with AIR.
     */
    static final Item[] DIAMOND = { Items.f_42472_, Items.f_42473_, Items.f_42474_, Items.f_42475_ },
            IRON = { Items.f_42468_, Items.f_42469_, Items.f_42470_, Items.f_42471_ }, NONE = { AIR, AIR, AIR, AIR };

    /**
     * A new level per test method, as JUnit makes a fresh test instance for each method by
     * default, so entities, sent particles and played sounds never carry over between tests.
     */
    final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void boot() { ModLoader.boot(Dist.CLIENT); }

    /**
     * Swaps the config value in for r and restores the old one in finally, so a failing assertion
     * cannot leave the switch changed for later tests; nested calls unwind innermost first.
     */
    static <T> void with(ConfigValue<T> v, T value, Runnable r) {
        T old = v.get();
        v.set(value);
        try { r.run(); } finally { v.set(old); }
    }

    Player player() { Player p = new Player(level); level.m_7967_(p); return p; }
    void ticks(int n) { for (int i = 0; i < n; i++) level.tick(); }
    static boolean adrenaline(Player p) { return p.m_21023_(ModEffects.ADRENALINE.get()); }
    static MobEffectInstance bleeding(LivingEntity e) { return e.m_21124_(ModEffects.BLEEDING.get()); }
    /**
     * 300 ticks at the given amplifier; the three flags are ambient, visible and show-icon, set
     * true, false, true.
     */
    static MobEffectInstance bleed(int amp) { return new MobEffectInstance(ModEffects.BLEEDING.get(), 300, amp, true, false, true); }
    /**
     * Two ticks, one at 12 and one at 8, so the mod sees the value cross 10 between ticks; the
     * adrenaline tests show that merely staying low starts nothing.
     */
    void dropBelow10(Player p) { p.m_21153_(12); level.tick(); p.m_21153_(8); level.tick(); }
    static List<Integer> ampAndTime(MobEffectInstance i) { return List.of(i.m_19564_(), i.m_19557_()); }

    // a fresh player with fixed rolls takes the hit; its bleeding, or null
    MobEffectInstance hit(float roll, boolean coin, Consumer<Player> how) {
        Player v = player();
        // The tests read roll as the chance draw: 0.04 passes the 5 % expected of a punch and 0.08
        // fails it; coin picks between a hit's two bleeding outcomes.
        v.f_19796_ = FixedRandom.of(roll, coin);
        how.accept(v);
        return bleeding(v);
    }

    boolean bleeds(float roll, Consumer<Player> how) { return hit(roll, true, how) != null; }

    static Consumer<Player> melee(Player attacker, Item item) {
        // The item is put in the attacker's hand before the 4.0 damage, so the hit is judged by
        // what is held; AIR makes a bare-handed punch.
        return v -> { attacker.m_21008_(MAIN_HAND, new ItemStack(item)); v.m_6469_(v.m_269291_().playerAttack(attacker), 4.0f); };
    }

    static void dress(Player p, Item[] armour) {
        for (int i = 0; i < 4; i++) p.m_8061_(EquipmentSlot.values()[5 - i], new ItemStack(armour[i]));
    }

    // a cow that stands still two blocks away with the player as its target
    Cow cowAfter(Player p) {
        Cow cow = EntityType.f_20557_.m_20615_(level);
        cow.f_19796_ = FixedRandom.of(0.5f, true);
        cow.m_6034_(p.m_20185_() + 2, p.m_20186_(), p.m_20189_());
        cow.m_6710_(p);
        level.m_7967_(cow);
        return cow;
    }

    @Test
    void j8_lowHealthSlownessAndBlindness() {
        Player p = player();
        float[] hps = { 8, 5, 2 };
        // On one player, 8, 5 and 2, each held for 20 ticks, should give SLOW at amplifier 0, 1
        // and 2, with m_19571_ true and m_19572_ false.
        for (int amp = 0; amp < 3; amp++) {
            p.m_21153_(hps[amp]);
            ticks(20);
            MobEffectInstance s = p.m_21124_(SLOW);
            assertEquals(amp, s.m_19564_());
            assertTrue(s.m_19571_() && !s.m_19572_());
        }
        assertFalse(p.m_21023_(BLIND));
        // BLIND appears only at 1; at 2 it was still absent.
        p.m_21153_(1);
        ticks(20);
        assertTrue(p.m_21023_(BLIND));
        p.m_21153_(20);
        ticks(20);
        assertFalse(p.m_21023_(SLOW) || p.m_21023_(BLIND));

        p.m_7292_(new MobEffectInstance(SLOW, 600)); // a potion's slowness
        // With an outside SLOW already present, 2 leaves amplifier 0 rather than the loop's 2, and
        // after recovery that SLOW is still there with m_19572_ true.
        p.m_21153_(2);
        ticks(20);
        assertEquals(0, p.m_21124_(SLOW).m_19564_());
        p.m_21153_(20);
        ticks(20);
        assertTrue(p.m_21124_(SLOW).m_19572_());
    }

    @Test
    void j9_bleedingFromHits() {
        Player attacker = player();
        Cow cow = EntityType.f_20557_.m_20615_(level);
        // The spear impact is posted as a ProjectileImpactEvent on the Forge bus, not dealt as
        // damage; the fall deals 6.0 because a 3.0 fall never bleeds, as the last test shows.
        Consumer<Player> axe = melee(attacker, Items.f_42386_), punch = melee(attacker, AIR), byCow = cow::m_7327_,
                fall = v -> v.m_6469_(v.m_269291_().fall(), 6.0f),
                arrow = v -> MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(new WoodenSpearEntity(level, attacker), new EntityHitResult(v)));

        // An f_42386_ hit at roll 0.04 with coin true gives amplifier 0 for 400 ticks.
        assertEquals(List.of(0, 400), ampAndTime(hit(0.04f, true, axe)));
        assertFalse(bleeds(0.0f, melee(attacker, Items.f_42420_)));
        for (Consumer<Player> how : List.of(punch, byCow, fall, arrow)) assertTrue(bleeds(0.04f, how));
        // Full DIAMOND armour makes even roll 0.0 fail for the axe.
        assertFalse(bleeds(0.0f, v -> { dress(v, DIAMOND); axe.accept(v); }));

        // Each per-source switch turned off stops its own kind at a roll that bled above.
        with(COMMON.axeCausedBleed, false, () -> assertFalse(bleeds(0.04f, axe)));
        with(COMMON.punchCausedBleed, false, () -> assertFalse(bleeds(0.04f, punch)));
        with(COMMON.fallCausedBleed, false, () -> assertFalse(bleeds(0.04f, fall)));
        with(COMMON.projectileCausedBleed, false, () -> assertFalse(bleeds(0.04f, arrow)));
        // without the animal rule a weaponless cow hits like a punch (5 %), not like an animal (12 %)
        with(COMMON.animalCausedBleed, false, () -> {
            assertFalse(bleeds(0.08f, byCow));
            assertTrue(bleeds(0.04f, byCow));
        });
        with(COMMON.bleedingFeature, false, () -> assertFalse(bleeds(0.0f, axe)));
    }

    @Test
    void j10_bleedingDamageWithBloodParticles() {
        Player[] ps = { player(), player() };
        ps[0].m_7292_(bleed(0));
        ps[1].m_7292_(bleed(2));
        List<List<Integer>> hurtAt = List.of(new ArrayList<>(), new ArrayList<>());
        for (int t = 1; t <= 120; t++) {
            float[] hp = { ps[0].m_21223_(), ps[1].m_21223_() };
            // Count taken before the tick, so get(sent) is the first particle sent during this
            // tick.
            int sent = level.sentParticles.size();
            level.tick();
            for (int i = 0; i < 2; i++) {
                if (ps[i].m_21223_() == hp[i]) continue;
                assertEquals(hp[i] - 1, ps[i].m_21223_());
                assertEquals(12 + 12 * i, level.sentParticles.get(sent).count()); // 12 + 6 per amplifier, then a small puff
                hurtAt.get(i).add(t);
            }
        }
        // Amplifier 0 hurts every 60 ticks and amplifier 2 every 27, first at tick 60 and 27
        // respectively.
        assertEquals(List.of(List.of(60, 120), List.of(27, 54, 81, 108)), hurtAt);
        // Six hurts (2 + 4), each sending the blood burst and the puff, make 12 sends; nothing
        // else may send particles in these 120 ticks.
        assertEquals(2 * 6, level.sentParticles.size());
    }

    @Test
    void j11_bandageStopsBleeding() {
        Player p = player();
        ItemStack stack = new ItemStack(ModItems.BANDAGE.get(), 3);
        p.m_21008_(MAIN_HAND, stack);
        Item bandage = stack.m_41720_();
        assertEquals(InteractionResult.PASS, bandage.m_7203_(level, p, MAIN_HAND).getResult());
        assertFalse(p.isUsingItem());

        p.m_7292_(bleed(2));
        assertEquals(InteractionResult.CONSUME, bandage.m_7203_(level, p, MAIN_HAND).getResult());
        assertTrue(p.isUsingItem());
        bandage.m_5922_(stack, level, p); // the game finishes the use after m_8105_ ticks
        // One bandage lowers bleeding from amplifier 2 to 1, the duration reads 300 as no tick has
        // run, the stack drops from 3 to 2, and f_12642_ plays once.
        assertEquals(List.of(1, 300), ampAndTime(bleeding(p)));
        assertEquals(2, stack.m_41613_());
        assertEquals(List.of(SoundEvents.f_12642_), level.playedSounds);

        // With bandagesStopAllBleeding on, the remaining amplifier 1 is removed outright and a
        // second bandage is used, 2 to 1.
        with(COMMON.bandagesStopAllBleeding, true, () -> bandage.m_5922_(stack, level, p));
        assertNull(bleeding(p));
        bandage.m_5922_(stack, level, p); // nothing to treat: the bandage stays
        assertEquals(1, stack.m_41613_());

        // In creative the amplifier 0 bleeding is removed but the stack stays at 1.
        p.setGameMode(GameType.CREATIVE);
        p.m_7292_(bleed(0));
        bandage.m_5922_(stack, level, p);
        assertNull(bleeding(p));
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void j12_adrenalineThenAfterEffectsByStreak() {
        with(COMMON.animalOverhaulFeature, false, () -> {
            Player p = player();
            Cow cow = cowAfter(p);
            // Points here are half the value passed: 8 gives 4, and the 2 used later gives 1.
            p.m_21153_(8); // the cow's 5 points against the player's 4: under 3x
            level.tick();
            assertTrue(adrenaline(p) && p.m_21023_(MobEffects.f_19600_) && !p.m_21023_(MobEffects.f_19596_));
            ticks(1200); // runs out with the cow still there: again, streak 2
            assertTrue(adrenaline(p));
            cow.m_6034_(50, 0, 0);
            // With the cow 50 blocks away, adrenaline runs out; after a streak of 2 the
            // after-effects are WEAK and SLOW, both amplifier 1, for 6000 and 2400 ticks.
            ticks(1200);
            assertFalse(adrenaline(p));
            assertEquals(List.of(1, 6000), ampAndTime(p.m_21124_(WEAK)));
            assertEquals(List.of(1, 2400), ampAndTime(p.m_21124_(SLOW)));
            dropBelow10(p); // no enemy near
            assertFalse(adrenaline(p));

            Player q = player();
            q.m_6034_(100, 0, 0);
            cowAfter(q);
            q.m_21153_(2); // 5 points against 1: 3x or more
            level.tick();
            assertTrue(q.m_21023_(MobEffects.f_19596_));
        });
    }

    @Test
    void j13_hungerDrainIdleAndWalking() {
        Player p = player(), spectator = player(), starving = player();
        spectator.setGameMode(GameType.SPECTATOR);
        starving.m_36324_().m_38707_(0);
        ticks(5); // the first sample only records the position
        float[] gained = new float[4];
        for (int phase = 0; phase < 4; phase++) { // idle, walking, sprinting, creative
            p.m_6858_(phase == 2);
            if (phase == 3) p.setGameMode(GameType.CREATIVE);
            float before = p.m_36324_().getExhaustionLevel();
            for (int i = 0; i < 5; i++) {
                if (phase > 0) p.m_6034_(p.m_20185_() + 0.1, 0, 0);
                level.tick();
            }
            gained[phase] = p.m_36324_().getExhaustionLevel() - before;
        }
        // Over five ticks idle adds 0.001 and walking 0.003, while sprinting and creative add 0 by
        // this measure.
        assertArrayEquals(new float[] { 0.001f, 0.003f, 0, 0 }, gained, 1e-6f);
        assertEquals(0.0f, spectator.m_36324_().getExhaustionLevel() + starving.m_36324_().getExhaustionLevel());
    }

    @Test
    void bleedingChanceScalesWithArmourAndSkipsWeakFallsAndArrowDamage() {
        Player attacker = player();
        Consumer<Player> ironClad = v -> { dress(v, IRON); melee(attacker, Items.f_42386_).accept(v); };
        // 15 armour leaves a quarter of the iron axe's 30 %
        assertTrue(bleeds(0.07f, ironClad));
        // 0.07 bleeds and 0.08 does not, bracketing the 7.5 % left of 30 %.
        assertFalse(bleeds(0.08f, ironClad));
        with(COMMON.armorReductionEnabled, false, () -> assertTrue(bleeds(0.29f, ironClad)));
        // The expected numbers fit halving the cut: 75 % becomes 37.5 %, leaving 18.75 %, which
        // 0.18 is under.
        with(COMMON.armorReductionEffectiveness, 0.5, () -> assertTrue(bleeds(0.18f, ironClad)));

        assertFalse(bleeds(0.0f, v -> v.m_6469_(v.m_269291_().fall(), 3.0f)));
        // the arrow's damage is no second chance: only its impact rolls
        assertFalse(bleeds(0.0f, v -> v.m_6469_(v.m_269291_().arrow(new WoodenSpearEntity(level, attacker), attacker), 4.0f)));
        // a diamond sword's other outcome: rank 3 for 25 s
        assertEquals(List.of(2, 500), ampAndTime(hit(0.0f, false, melee(attacker, Items.f_42388_))));
    }

    @Test
    void adrenalineNeedsACrossingAndARealThreatAndAfterEffectsCanBeOff() {
        with(COMMON.animalOverhaulFeature, false, () -> {
            Player p = player();
            Cow cow = cowAfter(p);
            dress(p, DIAMOND); // armour counts for the player: 24 points against 5
            // 24 armour points against the cow's 5 mean no threat, so this crossing brings no
            // adrenaline.
            dropBelow10(p);
            assertFalse(adrenaline(p));
            dress(p, NONE); // now under threat, but still low: no crossing
            ticks(20);
            assertFalse(adrenaline(p));
            dropBelow10(p);
            assertTrue(adrenaline(p));
            cow.m_6034_(50, 0, 0);
            with(COMMON.adrenalineAfterEffects, false, () -> ticks(1200));
            assertFalse(adrenaline(p) || p.m_21023_(WEAK));

            // a cow the overhaul keeps hostile is a threat before it targets anyone (made while the
            // overhaul was off, it has no targeting goal)
            Player q = player();
            q.m_6034_(100, 0, 0);
            Cow bull = cowAfter(q);
            // Its target is cleared, so only the HOSTILE state can make it count as a threat.
            bull.m_6710_(null);
            AnimalStateNbt.setState(bull, AnimalState.HOSTILE);
            // The overhaul is on only around the crossing; the outer with() restores it to false
            // afterwards.
            with(COMMON.animalOverhaulFeature, true, () -> dropBelow10(q));
            assertTrue(adrenaline(q));
        });
    }
}
