/*
 * Wraps LookAtPlayerGoal for players at the given look distance. Both m_8036_ and m_8045_ consult
 * the supplied flag before the parent logic, so a running goal is also cut off once the flag turns
 * false.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;

public class ConditionalLookAtPlayerGoal extends LookAtPlayerGoal {
	private final BooleanSupplier enabled;

	public ConditionalLookAtPlayerGoal(Mob mob, float lookDistance, BooleanSupplier enabled) {
		super(mob, Player.class, lookDistance);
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
