/*
 * JUnit tests of the animal overhaul, run after booting the mod for the client dist. Each test
 * builds its own ServerLevel and places a player and animals, then fixes the animals' random
 * source. It advances the level tick by tick and reads the state, panic source, panic deadline,
 * personality and decision kept by AnimalStateNbt. Goal sets are read through GoalSelectorAccessor
 * to check which goals replace the vanilla ones. The overhaul toggle is shared by every test, so
 * the one test that turns it off restores it in a finally block.
 */
package net.brasano.blackscreenmod;

import static net.brasano.blackscreenmod.common.animal.AnimalState.FLEEING;
import static net.brasano.blackscreenmod.common.animal.AnimalState.HOSTILE;
import static net.brasano.blackscreenmod.common.animal.AnimalState.NEUTRAL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;

import net.brasano.blackscreenmod.common.animal.AnimalState;
import net.brasano.blackscreenmod.common.animal.AnimalStateNbt;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalLookAtPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalMeleeAttackGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalNearestPlayerTargetGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomLookAroundGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomStrollGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeNearestPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeSpecificPlayerGoal;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.brasano.blackscreenmod.mixin.accessor.GoalSelectorAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnimalTest {

    @BeforeAll
    static void boot() {
        ModLoader.boot(Dist.CLIENT);
    }

    /**
     * Every entity gets 64 and 0 for the second and third arguments, so the x values passed in
     * alone set the gaps between entities. The entity is returned so setup can go on with it in
     * the same expression.
     */
    private static <T extends Entity> T add(ServerLevel level, T e, double x) {
        e.m_6034_(x, 64, 0);
        level.m_7967_(e);
        return e;
    }

    private static void ticks(ServerLevel level, int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    /**
     * An animal with no stored state reads as NEUTRAL through this default, so an untouched animal
     * counts as neutral.
     */
    private static AnimalState state(Entity e) {
        return AnimalStateNbt.getState(e, NEUTRAL);
    }

    /**
     * The damage source is built from the player, which is how the victim knows who hit it. j30
     * later finds that player's UUID as the panic source.
     */
    private static void hit(LivingEntity victim, Player p, float amount) {
        victim.m_6469_(p.m_269291_().playerAttack(p), amount);
    }

    // goal classes read through the woven accessor
    private static Set<Class<?>> goals(GoalSelector s) {
        // Collecting into a set drops order and duplicates, so the checks see which goal classes
        // are present but not their priorities or counts.
        return ((GoalSelectorAccessor) s).blasc$getAvailableGoals().stream().map(w -> w.m_26015_().getClass()).collect(Collectors.toSet());
    }

    @Test
    void j29_animalAttackDamage() {
        ServerLevel level = new ServerLevel();
        // The classes the later tests assign to each type give the expected values: cow 5, pig 3,
        // horse 4, donkey 3.
        assertEquals(5.0, EntityType.f_20557_.m_20615_(level).m_21133_(Attributes.f_22281_));
        assertEquals(3.0, EntityType.f_20510_.m_20615_(level).m_21133_(Attributes.f_22281_));
        assertEquals(4.0, EntityType.f_20457_.m_20615_(level).m_21133_(Attributes.f_22281_));
        assertEquals(3.0, EntityType.f_20560_.m_20615_(level).m_21133_(Attributes.f_22281_));
    }

    @Test
    void j30_playerHitMakesCowPanicFor240Ticks() {
        ServerLevel level = new ServerLevel();
        Player player = add(level, new Player(level), 3);
        Cow cow = add(level, EntityType.f_20557_.m_20615_(level), 0);
        // A random source made from the value 1 makes the cow's rolls repeat from run to run.
        cow.f_19796_ = RandomSource.m_216335_(1);

        hit(cow, player, 1);
        assertEquals(FLEEING, state(cow));
        assertEquals(player.m_20148_(), AnimalStateNbt.getPanicFrom(cow));
        assertEquals(level.m_46467_() + 240, AnimalStateNbt.getPanicUntil(cow));

        // After 239 ticks the deadline of time plus 240 is one tick away, so the cow still flees.
        // The 240th tick reaches it, and the state, the deadline (back to 0) and the panic source
        // (back to null) are reset together.
        ticks(level, 239);
        assertEquals(FLEEING, state(cow));
        level.tick();
        assertEquals(NEUTRAL, state(cow));
        assertEquals(0L, AnimalStateNbt.getPanicUntil(cow));
        assertNull(AnimalStateNbt.getPanicFrom(cow));
    }

    @Test
    void j31_cowGoalsSwappedFleeingMovesAwayHostileAttacks() {
        ServerLevel level = new ServerLevel();
        Cow cow = EntityType.f_20557_.m_20615_(level);
        // With the overhaul on, these six mod goals are all the cow has, and no vanilla goal such
        // as PanicGoal is left. The target selector holds only the conditional player target goal.
        assertEquals(Set.of(FleeSpecificPlayerGoal.class, FleeNearestPlayerGoal.class, ConditionalMeleeAttackGoal.class,
                ConditionalRandomStrollGoal.class, ConditionalLookAtPlayerGoal.class, ConditionalRandomLookAroundGoal.class), goals(cow.f_21345_));
        assertEquals(Set.of(ConditionalNearestPlayerTargetGoal.class), goals(cow.f_21346_));

        Player player = add(level, new Player(level), 4);
        add(level, cow, 0).f_19796_ = FixedRandom.of(0.5F, true);
        ticks(level, 20);
        assertEquals(FLEEING, state(cow));
        // The cow starts 4 from the player, and after 20 ticks of fleeing it must be past the
        // bound 12 * 12 = 144.
        assertTrue(cow.m_20280_(player) > 12 * 12, "fleeing cow ran off");

        Cow bull = add(level, EntityType.f_20557_.m_20615_(level), 6);
        bull.f_19796_ = FixedRandom.of(0.5F, false);
        // The bull stands 2 from the player. The loop stops on the first tick that changes the
        // player's reading from 20, or after 40 ticks.
        for (int i = 0; i < 40 && player.m_21223_() == 20.0F; i++) level.tick();
        assertEquals(HOSTILE, state(bull));
        assertSame(player, bull.m_5448_());
        // 20 minus 5, the cow value from j29, gives 15, so exactly one attack landed.
        assertEquals(15.0F, player.m_21223_());
    }

    @Test
    void j32_hostileHorseRefusesFleeingDonkeyCalms() {
        ServerLevel level = new ServerLevel();
        Player player = add(level, new Player(level), 3);
        Horse horse = add(level, EntityType.f_20457_.m_20615_(level), 0);
        horse.f_19796_ = FixedRandom.of(0.5F, false);
        level.tick();
        assertEquals(HOSTILE, state(horse));
        assertEquals(InteractionResult.FAIL, horse.m_6071_(player, InteractionHand.MAIN_HAND));

        Donkey donkey = add(level, EntityType.f_20560_.m_20615_(level), 0);
        hit(donkey, player, 1);
        // The hit makes the donkey flee. The interaction that follows succeeds and calms it at
        // once, clearing the panic deadline to 0.
        assertEquals(InteractionResult.SUCCESS, donkey.m_6071_(player, InteractionHand.MAIN_HAND));
        assertEquals(NEUTRAL, state(donkey));
        assertEquals(0L, AnimalStateNbt.getPanicUntil(donkey));
        // calmed by this player, it holds that decision while the player stays near: no new roll
        ticks(level, 20);
        // The player stays 3 away for these 20 ticks, and the donkey does not roll a new state.
        assertEquals(NEUTRAL, state(donkey));
    }

    @Test
    void bigAnimalKeepsItsRollAndHostileFleesAtHalfHealth() {
        ServerLevel level = new ServerLevel();
        Player player = add(level, new Player(level), 5);
        Cow cow = add(level, EntityType.f_20557_.m_20615_(level), 0);
        cow.f_19796_ = FixedRandom.of(0.5F, false);
        level.tick();
        assertEquals(HOSTILE, state(cow));
        // The decision is tied to the player who prompted it and is stored as that player's UUID.
        assertEquals(player.m_20148_(), AnimalStateNbt.getDecidedFrom(cow));

        // This source rolls fleeing, as the first cow in j31 shows. Over 10 ticks it still changes
        // nothing, so the stored roll is kept.
        cow.f_19796_ = FixedRandom.of(0.5F, true);
        ticks(level, 10);
        assertEquals(HOSTILE, state(cow));

        // a hit doesn't make a hostile big animal panic, but at half health it flees on its next tick
        hit(cow, player, 5);
        // The cow stays HOSTILE right after the hit of 5. The switch to FLEEING waits for the next
        // tick.
        assertEquals(HOSTILE, state(cow));
        level.tick();
        assertEquals(FLEEING, state(cow));
        assertEquals(player.m_20148_(), AnimalStateNbt.getPanicFrom(cow));
        // The 240-tick deadline counts from the tick on which the cow turned to flee.
        assertEquals(level.m_46467_() + 240, AnimalStateNbt.getPanicUntil(cow));
    }

    @Test
    void sheepFollowTheirStoredPersonality() {
        ServerLevel level = new ServerLevel();
        Player player = add(level, new Player(level), 3);
        // stored personalities (as from a save); each coin would roll the other one
        Sheep calm = EntityType.SHEEP.m_20615_(level), timid = EntityType.SHEEP.m_20615_(level);
        // Personality 0 keeps a sheep NEUTRAL and 1 makes it flee, as the checks below show. Each
        // coin is set against its stored value to prove the stored value wins.
        AnimalStateNbt.setPersonality(calm, 0);
        AnimalStateNbt.setPersonality(timid, 1);
        calm.f_19796_ = FixedRandom.of(0.5F, true);
        timid.f_19796_ = FixedRandom.of(0.5F, false);
        add(level, calm, 0);
        add(level, timid, 0);
        Sheep fresh = add(level, EntityType.SHEEP.m_20615_(level), 0);
        level.tick();
        // The default of -1 tells a missing personality apart from 0 and 1. The fresh sheep got
        // one of the two on its first tick.
        assertEquals(0, AnimalStateNbt.getPersonality(calm, -1));
        assertEquals(1, AnimalStateNbt.getPersonality(timid, -1));
        assertTrue(Set.of(0, 1).contains(AnimalStateNbt.getPersonality(fresh, -1)));
        assertEquals(NEUTRAL, state(calm));
        assertEquals(FLEEING, state(timid));

        // a hit makes the calm sheep panic; afterwards it is calm again
        hit(calm, player, 1);
        assertEquals(FLEEING, state(calm));
        // 240 ticks, the same panic length as in j30, bring the calm sheep back to NEUTRAL.
        ticks(level, 240);
        assertEquals(NEUTRAL, state(calm));
    }

    @Test
    void loveModeAndDisabledOverhaulLeaveAnimalsVanilla() {
        ServerLevel level = new ServerLevel();
        Player player = add(level, new Player(level), 3);
        Pig pig = add(level, EntityType.f_20510_.m_20615_(level), 0);
        hit(pig, player, 1);
        // After the hit, m_27595_ is applied with the player. One tick later the pig is NEUTRAL
        // with no deadline, so the hit's panic is dropped.
        pig.m_27595_(player);
        level.tick();
        assertEquals(NEUTRAL, state(pig));
        assertEquals(0L, AnimalStateNbt.getPanicUntil(pig));

        // The toggle is global. The finally block sets it back so later tests run with the
        // overhaul on, even if an assertion here fails.
        BlascConfig.COMMON.animalOverhaulFeature.set(false);
        try {
            Cow cow = add(level, EntityType.f_20557_.m_20615_(level), 0);
            // A cow created while the toggle is off keeps the vanilla PanicGoal, so the goal swap
            // depends on the toggle when the animal is created.
            assertTrue(goals(cow.f_21345_).contains(PanicGoal.class));
            AnimalStateNbt.setState(cow, HOSTILE);
            level.tick();
            // While the overhaul is off, a HOSTILE state written directly is reset to NEUTRAL on
            // the next tick.
            assertEquals(NEUTRAL, state(cow));
            Horse horse = add(level, EntityType.f_20457_.m_20615_(level), 0);
            AnimalStateNbt.setState(horse, HOSTILE);
            // With the overhaul off, a HOSTILE horse no longer refuses, and the interaction
            // returns SUCCESS.
            assertEquals(InteractionResult.SUCCESS, horse.m_6071_(player, InteractionHand.MAIN_HAND));
        } finally {
            BlascConfig.COMMON.animalOverhaulFeature.set(true);
        }
    }
}
