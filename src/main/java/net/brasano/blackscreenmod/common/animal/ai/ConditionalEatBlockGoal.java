/*
 * Gates the EatBlockGoal behind a supplied flag. The flag is checked first in both m_8036_ and
 * m_8045_, so short-circuiting skips the parent's checks while it reads false, and a change is
 * seen on every call.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;

public class ConditionalEatBlockGoal extends EatBlockGoal {
	private final BooleanSupplier enabled;

	public ConditionalEatBlockGoal(Mob mob, BooleanSupplier enabled) {
		super(mob);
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
