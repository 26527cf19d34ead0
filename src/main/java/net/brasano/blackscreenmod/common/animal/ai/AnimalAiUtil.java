/*
 * Answers whether any living, non-spectator player is inside a sphere around an entity. It
 * collects candidates with a box query and confirms them with an exact distance test.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.LivingEntity;

public final class AnimalAiUtil {
	private AnimalAiUtil() {}

	/** True if a living, non-spectator player is within the given radius. */
	public static boolean hasValidPlayerWithin(LivingEntity e, double radius) {
		var box = e.m_20191_().m_82400_(radius);

		var players = e.m_9236_().m_6443_(Player.class, box, p ->
				p.m_6084_() && !p.m_5833_()
		);

		if (players.isEmpty()) return false;

		// The inflated box is a cube. With radius 10, a player at offset (8, 0, 8) is a candidate,
		// but its squared distance of 128 is above rr = 100, so it is rejected.
		double rr = radius * radius;
		for (var p : players) {
			if (e.m_20280_(p) <= rr) return true;
		}
		return false;
	}
}
