/*
 * Replaces the horse family's idle and panic AI with goals driven by animal state kept in the
 * entity's data, and changes how player interaction works, while the animal overhaul config flag
 * is on. registerGoals first strips the listed vanilla goal types, then adds flee, target, attack
 * and idle goals. Their conditions are suppliers re-read on each check, so state written through
 * AnimalStateNbt takes effect without rebuilding goals. mobInteract refuses interaction while the
 * horse is HOSTILE, and turns a FLEEING horse back to NEUTRAL while recording when and by whom.
 */
package net.brasano.blackscreenmod.mixin;

import java.util.function.BooleanSupplier;

import net.brasano.blackscreenmod.common.animal.AnimalState;
import net.brasano.blackscreenmod.common.animal.AnimalStateNbt;
import net.brasano.blackscreenmod.common.animal.AnimalTuning;
import net.brasano.blackscreenmod.common.animal.ai.AnimalAiUtil;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalEatBlockGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalLookAtPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalMeleeAttackGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalNearestPlayerTargetGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomLookAroundGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomStrollGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeNearestPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeSpecificPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.GoalSelectorUtil;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractHorse.class)
public abstract class MixinAbstractHorse {

    /**
     * TAIL ensures the vanilla goals already exist and can be removed before the replacements go
     * in. The config is checked only here, so switching it later does not change goals already
     * built.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void blasc_registerGoals(CallbackInfo ci) {
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) return;

        AbstractHorse self = (AbstractHorse)(Object)this;

        // Removal is by goal class and covers each of the five listed types in f_21345_.
        GoalSelectorUtil.removeGoalsOfTypes(
                self.f_21345_,
                PanicGoal.class,
                EatBlockGoal.class,
                RandomStrollGoal.class,
                LookAtPlayerGoal.class,
                RandomLookAroundGoal.class
        );

        // At priority 0 this goal ranks above the other added goals. It is active while the stored
        // panic end time is above zero and flees from the stored panic source.
        self.f_21345_.m_25352_(0, new FleeSpecificPlayerGoal(
                self,
                () -> AnimalStateNbt.getPanicFrom(self),
                () -> AnimalTuning.fleeSpeed(self),
                () -> AnimalStateNbt.getPanicUntil(self) > 0L
        ));

        // This goal needs FLEEING with a panic end time of exactly 0, so it never overlaps the
        // goal above, which needs a non-zero time. It keeps BIG_FLEE_MIN_DIST as its minimum
        // distance from the nearest player.
        self.f_21345_.m_25352_(1, new FleeNearestPlayerGoal(
                self,
                () -> AnimalTuning.BIG_FLEE_MIN_DIST,
                () -> AnimalTuning.fleeSpeed(self),
                () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.FLEEING
                        && AnimalStateNbt.getPanicUntil(self) == 0L
        ));

        // The player-targeting goal goes into f_21346_, a separate selector from the movement
        // goals, and is active only in HOSTILE.
        self.f_21346_.m_25352_(1, new ConditionalNearestPlayerTargetGoal(
                self,
                () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.HOSTILE
        ));

        // hostileSpeed is read once here and stays fixed for this goal, whereas fleeSpeed is a
        // supplier re-read on each use.
        self.f_21345_.m_25352_(3, new ConditionalMeleeAttackGoal(
                self,
                AnimalTuning.hostileSpeed(self),
                () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.HOSTILE
        ));

        // Calm needs all three at once: NEUTRAL state, no panic time, and no valid player within
        // BIG_TRIGGER_DIST. The four idle goals share this one supplier, so they switch on and off
        // together.
        BooleanSupplier calm = () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.NEUTRAL
                && AnimalStateNbt.getPanicUntil(self) == 0L
                && !AnimalAiUtil.hasValidPlayerWithin(self, AnimalTuning.BIG_TRIGGER_DIST);

        self.f_21345_.m_25352_(5, new ConditionalEatBlockGoal(self, calm));
        self.f_21345_.m_25352_(6, new ConditionalRandomStrollGoal(self, 0.8D, calm));
        self.f_21345_.m_25352_(7, new ConditionalLookAtPlayerGoal(self, 6.0F, calm));
        self.f_21345_.m_25352_(8, new ConditionalRandomLookAroundGoal(self, calm));
    }

    /**
     * HEAD with cancellable lets a HOSTILE horse return FAIL before the vanilla interaction runs.
     * NEUTRAL and FLEEING horses go on to the vanilla code afterwards.
     */
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void blasc_mobInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) return;

        AbstractHorse self = (AbstractHorse)(Object)this;
        AnimalState s = AnimalStateNbt.getState(self, AnimalState.NEUTRAL);

        if (s == AnimalState.HOSTILE) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // After this branch a FLEEING horse is NEUTRAL, with panic end time 0 and no panic source.
        // The level's current time and the interacting player's id are stored as the decision
        // stamp.
        if (s == AnimalState.FLEEING) {
            AnimalStateNbt.setState(self, AnimalState.NEUTRAL);
            AnimalStateNbt.setPanicUntil(self, 0L);
            AnimalStateNbt.setPanicFrom(self, null);

            long now = self.m_9236_().m_46467_();
            AnimalStateNbt.setDecidedAt(self, now);
            AnimalStateNbt.setDecidedFrom(self, player.m_20148_());
        }
    }
}
