/*
 * Rewires a cow's AI once vanilla registerGoals has run. Four vanilla goal types are stripped from
 * f_21345_, and flee, target, attack and ambient goals are added in their place. Each added goal
 * is gated by a BooleanSupplier that reads the cow's state and panic timer through AnimalStateNbt.
 * The gates are arranged so that panic flight, state-driven flight, hostility and calm behaviour
 * never pass together.
 */
package net.brasano.blackscreenmod.mixin;

import java.util.function.BooleanSupplier;

import net.brasano.blackscreenmod.common.animal.AnimalState;
import net.brasano.blackscreenmod.common.animal.AnimalStateNbt;
import net.brasano.blackscreenmod.common.animal.AnimalTuning;
import net.brasano.blackscreenmod.common.animal.ai.AnimalAiUtil;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalLookAtPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalMeleeAttackGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalNearestPlayerTargetGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomLookAroundGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomStrollGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeNearestPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeSpecificPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.GoalSelectorUtil;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.Cow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla panic and ambient goals with state-driven ones. Slot usage: 0 flee from the
 * panic source / 1 flee nearest player / 3 attack / 6 wander / 7 look / 8 idle-look.
 */
@Mixin(Cow.class)
public abstract class MixinCow {

    /**
     * Injecting at TAIL means the vanilla goals already exist when this runs, so the removal below
     * has something to strip.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void blasc_registerGoals(CallbackInfo ci) {
        // With the feature off, the method returns before touching anything and the cow keeps its
        // vanilla goals. The flag is read only here, so changing it later affects only cows whose
        // goals are registered afterwards.
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) {
            return;
        }
        // The double cast through Object is how the mixin class, which the compiler treats as
        // unrelated to Cow, gets a typed reference to the target instance.
        Cow self = (Cow) (Object) this;

        // Removal runs before any replacement is added, so it cannot drop the new goals even if
        // they share one of these types.
        GoalSelectorUtil.removeGoalsOfTypes(self.f_21345_,
                PanicGoal.class,
                RandomStrollGoal.class,
                LookAtPlayerGoal.class,
                RandomLookAroundGoal.class);

        // Slot 0: flee from the player that caused the panic while the panic timer is set.
        self.f_21345_.m_25352_(0, new FleeSpecificPlayerGoal(self,
                () -> AnimalStateNbt.getPanicFrom(self),
                () -> AnimalTuning.fleeSpeed(self),
                () -> AnimalStateNbt.getPanicUntil(self) > 0L));
        // This gate needs panicUntil to be zero, the opposite of slot 0's gate, so the two flee
        // goals never both pass. For example, state FLEEING with panicUntil 0 passes only this
        // goal, while any positive panicUntil passes only slot 0 whatever the state.
        self.f_21345_.m_25352_(1, new FleeNearestPlayerGoal(self,
                () -> AnimalTuning.BIG_FLEE_MIN_DIST,
                () -> AnimalTuning.fleeSpeed(self),
                () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.FLEEING
                        && AnimalStateNbt.getPanicUntil(self) == 0L));

        // Slot 1: target the nearest player while hostile.
        self.f_21346_.m_25352_(1, new ConditionalNearestPlayerTargetGoal(self,
                () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.HOSTILE));
        // hostileSpeed is evaluated once here and passed as a plain value, unlike fleeSpeed, which
        // the flee goals receive as a supplier. Any later change in what hostileSpeed returns does
        // not reach this goal.
        self.f_21345_.m_25352_(3, new ConditionalMeleeAttackGoal(self,
                AnimalTuning.hostileSpeed(self),
                () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.HOSTILE));

        // Slots 6-8: ambient behaviour only while calm.
        BooleanSupplier calm = () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.NEUTRAL
                && AnimalStateNbt.getPanicUntil(self) == 0L
                && !AnimalAiUtil.hasValidPlayerWithin(self, AnimalTuning.BIG_TRIGGER_DIST);
        // The three ambient goals share one calm supplier. It requires NEUTRAL, so it never
        // overlaps the FLEEING or HOSTILE gates. It also fails while panicUntil is nonzero or
        // hasValidPlayerWithin finds a player inside BIG_TRIGGER_DIST.
        self.f_21345_.m_25352_(6, new ConditionalRandomStrollGoal(self, 0.8D, calm));
        self.f_21345_.m_25352_(7, new ConditionalLookAtPlayerGoal(self, 6.0F, calm));
        self.f_21345_.m_25352_(8, new ConditionalRandomLookAroundGoal(self, calm));
    }
}
