/*
 * Replaces a sheep's grazing, wandering and looking goals with gated versions and adds two flee
 * goals. The sheep gets no target or attack goal, so HOSTILE is never checked. Priority 0 flees
 * the panic source while the timer is set; priority 1 flees the nearest player when the state is
 * FLEEING and no timer is set. The grazing and ambient goals share one calm gate that ignores the
 * stored state and checks only the timer and player distance.
 */
package net.brasano.blackscreenmod.mixin;

import java.util.function.BooleanSupplier;

import net.brasano.blackscreenmod.common.animal.AnimalState;
import net.brasano.blackscreenmod.common.animal.AnimalStateNbt;
import net.brasano.blackscreenmod.common.animal.AnimalTuning;
import net.brasano.blackscreenmod.common.animal.ai.AnimalAiUtil;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalEatBlockGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalLookAtPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomLookAroundGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomStrollGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeNearestPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeSpecificPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.GoalSelectorUtil;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.Sheep;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Sheep.class)
public abstract class MixinSheep {

    /**
     * At TAIL the vanilla goals already exist, so the removal below can find them.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void blasc_registerGoals(CallbackInfo ci) {
        // A disabled feature leaves the sheep's vanilla goals untouched.
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) {
            return;
        }
        Sheep self = (Sheep) (Object) this;

        // EatBlockGoal is removed here and a ConditionalEatBlockGoal is added at slot 5, so
        // grazing is subject to the calm gate.
        GoalSelectorUtil.removeGoalsOfTypes(self.f_21345_,
                EatBlockGoal.class,
                RandomStrollGoal.class,
                LookAtPlayerGoal.class,
                RandomLookAroundGoal.class);

        // Sheep only flee; no targeting or attack goals are added.
        self.f_21345_.m_25352_(0, new FleeSpecificPlayerGoal(self,
                () -> AnimalStateNbt.getPanicFrom(self),
                () -> AnimalTuning.fleeSpeed(self),
                () -> AnimalStateNbt.getPanicUntil(self) > 0L));
        // SHEEP_MIN_DIST is both this goal's flee distance and the calm radius below. Its gate
        // needs panicUntil to be zero, so it never passes together with the priority 0 goal.
        self.f_21345_.m_25352_(1, new FleeNearestPlayerGoal(self,
                () -> AnimalTuning.SHEEP_MIN_DIST,
                () -> AnimalTuning.fleeSpeed(self),
                () -> AnimalStateNbt.getState(self, AnimalState.NEUTRAL) == AnimalState.FLEEING
                        && AnimalStateNbt.getPanicUntil(self) == 0L));

        // Grazing and ambient goals: disabled while panicking or while any player is within 10 blocks.
        BooleanSupplier calm = () -> AnimalStateNbt.getPanicUntil(self) == 0L
                && !AnimalAiUtil.hasValidPlayerWithin(self, AnimalTuning.SHEEP_MIN_DIST);
        // Calm does not require NEUTRAL, so a sheep left in FLEEING can still graze and wander
        // once no player is inside SHEEP_MIN_DIST and no panic timer is set.
        self.f_21345_.m_25352_(5, new ConditionalEatBlockGoal(self, calm));
        self.f_21345_.m_25352_(6, new ConditionalRandomStrollGoal(self, 0.8D, calm));
        self.f_21345_.m_25352_(7, new ConditionalLookAtPlayerGoal(self, 6.0F, calm));
        self.f_21345_.m_25352_(8, new ConditionalRandomLookAroundGoal(self, calm));
    }
}
