/*
 * Adds player-avoidance to rabbits without removing any vanilla goal. One flee goal and three
 * distance-gated ambient goals are added to f_21345_, and none of them read the AnimalStateNbt
 * state or panic timer.
 */
package net.brasano.blackscreenmod.mixin;

import java.util.function.BooleanSupplier;

import net.brasano.blackscreenmod.common.animal.AnimalTuning;
import net.brasano.blackscreenmod.common.animal.ai.AnimalAiUtil;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalLookAtPlayerGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomLookAroundGoal;
import net.brasano.blackscreenmod.common.animal.ai.ConditionalRandomStrollGoal;
import net.brasano.blackscreenmod.common.animal.ai.FleeNearestPlayerGoal;
import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.world.entity.animal.Rabbit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Rabbit.class)
public abstract class MixinRabbit {

    /**
     * TAIL injection appends these goals after vanilla registration; they sit alongside the
     * vanilla ones rather than replacing them.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void blasc_registerGoals(CallbackInfo ci) {
        // With the feature off, the rabbit keeps only its vanilla goals.
        if (!BlascConfig.COMMON.animalOverhaulFeature.get()) {
            return;
        }
        Rabbit self = (Rabbit) (Object) this;

        // Vanilla goals are kept; rabbits always flee players within 14 blocks and the added
        // ambient goals run only while no player is that close.
        self.f_21345_.m_25352_(0, new FleeNearestPlayerGoal(self,
                () -> AnimalTuning.RABBIT_MIN_DIST,
                () -> AnimalTuning.fleeSpeed(self),
                () -> true));

        // Calm uses RABBIT_MIN_DIST, the same distance the flee goal is given, so the ambient
        // goals are switched off exactly while a player is inside that range.
        BooleanSupplier calm = () -> !AnimalAiUtil.hasValidPlayerWithin(self, AnimalTuning.RABBIT_MIN_DIST);
        // The rabbit strolls at 1.0, faster than the 0.8 used for the other animals.
        self.f_21345_.m_25352_(6, new ConditionalRandomStrollGoal(self, 1.0D, calm));
        self.f_21345_.m_25352_(7, new ConditionalLookAtPlayerGoal(self, 6.0F, calm));
        self.f_21345_.m_25352_(8, new ConditionalRandomLookAroundGoal(self, calm));
    }
}
