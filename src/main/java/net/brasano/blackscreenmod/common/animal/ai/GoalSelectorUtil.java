/*
 * Removes registered goals from a GoalSelector by type, reaching its goal set through the
 * GoalSelectorAccessor mixin interface. Matching uses isInstance on each wrapped goal's m_26015_,
 * so subclasses are removed too. For example, clearing LookAtPlayerGoal also drops a
 * ConditionalLookAtPlayerGoal, so removal has to run before such replacements are added.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import net.brasano.blackscreenmod.BlackScreenMod;
import net.brasano.blackscreenmod.mixin.accessor.GoalSelectorAccessor;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;

public final class GoalSelectorUtil {
	private GoalSelectorUtil() {}

	/**
	 * Static and shared by every selector, so the missing-mixin warning is logged at most once no
	 * matter how many calls fall through.
	 */
	private static boolean warned = false;

	public static void removeGoalsOfType(GoalSelector selector, Class<? extends Goal> type) {
		if (selector instanceof GoalSelectorAccessor acc) {
			acc.blasc$getAvailableGoals().removeIf(wrapped -> type.isInstance(wrapped.m_26015_()));
			return;
		}

		// Om mixin inte applicerats ska vi inte "låtsas" lyckas tyst; varna en gång
		if (!warned) {
			warned = true;
			BlackScreenMod.LOGGER.warn("[blasc] GoalSelectorAccessor mixin missing/broken. Vanilla goals will NOT be removed.");
		}
	}

	@SafeVarargs
	public static void removeGoalsOfTypes(GoalSelector selector, Class<? extends Goal>... types) {
		// Each type is removed in turn; with no types given, nothing happens.
		for (var t : types) removeGoalsOfType(selector, t);
	}
}
