/*
 * Makes a pathfinding mob run from whichever living, non-spectator player is closest within a box
 * inflated by 48. m_8036_ picks the threat and starts only inside minDist. m_8045_ keeps the goal
 * going until that player is beyond minDist plus HYSTERESIS, dies or spectates. m_8056_ clears the
 * current path and plans the first escape, and m_8037_ refreshes the threat and re-plans. runAway
 * shares the threat field with all of them and clears it when no escape point is found.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import java.util.EnumSet;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Flee from the nearest living, non-spectator player.
 * - hysteresis between start and stop distance
 * - threat re-acquired every 10 ticks
 */
public class FleeNearestPlayerGoal extends Goal {
	private final PathfinderMob mob;
	private final DoubleSupplier minDist;
	private final DoubleSupplier speed;
	private final BooleanSupplier enabled;

	private Player threat;

	/**
	 * With minDist 10, the goal starts below a squared distance of 100 and continues until 256.
	 * This gives a 6-unit band between starting and stopping.
	 */
	private static final double HYSTERESIS = 6.0;

	public FleeNearestPlayerGoal(PathfinderMob mob, DoubleSupplier minDist, DoubleSupplier speed, BooleanSupplier enabled) {
		this.mob = mob;
		this.minDist = minDist;
		this.speed = speed;
		this.enabled = enabled;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	/**
	 * Both thresholds reread minDist on each call, so a changing supplier takes effect at once.
	 * They are squared to match the squared distances from m_20280_.
	 */
	private double startDistSqr() {
		double d = minDist.getAsDouble();
		return d * d;
	}

	private double stopDistSqr() {
		double d = minDist.getAsDouble() + HYSTERESIS;
		return d * d;
	}

	@Override
	public boolean m_8036_() {
		if (!enabled.getAsBoolean()) return false;

		// Overwrites threat even when the distance test below then fails, so a player left over
		// from an earlier run is replaced.
		threat = nearestValidPlayer(48.0);
		if (threat == null) return false;

		return mob.m_20280_(threat) < startDistSqr();
	}

	@Override
	public boolean m_8045_() {
		if (!enabled.getAsBoolean()) return false;
		// A null threat here means runAway found no escape point, which ends the goal.
		if (threat == null || !threat.m_6084_() || threat.m_5833_()) return false;
		return mob.m_20280_(threat) < stopDistSqr();
	}

	@Override
	public void m_8056_() {
		mob.m_21573_().m_26573_();
		runAway();
	}

	@Override
	public void m_8037_() {
		// Whenever f_19797_ is a multiple of 10, the nearest player is re-picked. A failed search
		// keeps the old threat instead of clearing it.
		if ((mob.f_19797_ % 10) == 0) {
			Player t = nearestValidPlayer(48.0);
			if (t != null) threat = t;
		}
		if (threat == null) return;

		// When m_26571_ reports true, a new escape point is planned at once. Otherwise one is
		// planned only when the m_188503_(4) draw is 0.
		if (mob.m_21573_().m_26571_()) {
			runAway();
			return;
		}

		if (mob.m_217043_().m_188503_(4) == 0) {
			runAway();
		}
	}

	private Player nearestValidPlayer(double radius) {
		var box = mob.m_20191_().m_82400_(radius);
		var players = mob.m_9236_().m_6443_(Player.class, box, p ->
				p.m_6084_() && !p.m_5833_()
		);
		if (players.isEmpty()) return null;

		// A linear scan for the smallest squared distance; on ties, the first player in list order
		// wins.
		Player best = null;
		double bestD = Double.MAX_VALUE;
		for (Player p : players) {
			double d = mob.m_20280_(p);
			if (d < bestD) { bestD = d; best = p; }
		}
		return best;
	}

	private void runAway() {
		if (threat == null) return;

		Vec3 pos = null;
		// Up to three attempts for a random position away from the threat's position, using the
		// arguments 24 and 7. The loop exits on the first non-null result.
		for (int i = 0; i < 3 && pos == null; i++) {
			pos = DefaultRandomPos.m_148407_(mob, 24, 7, threat.m_20182_());
		}

		if (pos != null) {
			mob.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, speed.getAsDouble());
		} else {
			// With no escape point after three tries, the mob stops moving and the threat is
			// dropped, so m_8045_ returns false and the goal ends.
			mob.m_21573_().m_26573_();
			threat = null;
		}
	}
}
