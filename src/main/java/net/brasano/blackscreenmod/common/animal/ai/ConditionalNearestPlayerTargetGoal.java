/*
 * Restricts NearestAttackableTargetGoal to players and adds a supplied flag in front of its
 * checks. Because m_8045_ is gated too, flipping the flag to false makes m_8045_ false even after
 * a target was taken.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

public class ConditionalNearestPlayerTargetGoal extends NearestAttackableTargetGoal<Player> {
	private final BooleanSupplier enabled;

	public ConditionalNearestPlayerTargetGoal(PathfinderMob mob, BooleanSupplier enabled) {
		super(mob, Player.class, true);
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
