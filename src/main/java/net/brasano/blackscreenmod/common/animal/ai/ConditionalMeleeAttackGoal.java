/*
 * Puts a runtime flag in front of MeleeAttackGoal. The flag is evaluated first in both overridden
 * checks, so while it is false the parent's checks never run and both methods return false.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class ConditionalMeleeAttackGoal extends MeleeAttackGoal {
	private final BooleanSupplier enabled;

	public ConditionalMeleeAttackGoal(PathfinderMob mob, double speed, BooleanSupplier enabled) {
		super(mob, speed, true);
		this.enabled = enabled;
	}

	@Override
	public boolean m_8036_() {
		return enabled.getAsBoolean() && super.m_8036_();
	}

	@Override
	public boolean m_8045_() {
		return enabled.getAsBoolean() && super.m_8045_();
	}
}
