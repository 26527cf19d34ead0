package net.brasano.blackscreenmod.mixin.accessor;

import java.util.Set;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes the selector's goal set so GoalSelectorUtil can remove vanilla goals
@Mixin(GoalSelector.class)
public interface GoalSelectorAccessor {

    /**
     * The blasc$ prefix keeps this added method from clashing with other methods on GoalSelector.
     */
    @Accessor("availableGoals")
    Set<WrappedGoal> blasc$getAvailableGoals();
}
