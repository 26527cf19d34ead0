/*
 * Makes a pathfinding mob run from one player chosen by UUID rather than by proximity. m_8036_
 * resolves the UUID through the server level each time it is called. After that, the resolved
 * Player is kept and never looked up again. There is no distance threshold, so fleeing lasts until
 * the flag turns false, the player dies or spectates, or runAway finds no escape point.
 */
package net.brasano.blackscreenmod.common.animal.ai;

import java.util.EnumSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FleeSpecificPlayerGoal extends Goal {
	private final PathfinderMob mob;
	private final Supplier<UUID> threatId;
	private final DoubleSupplier speed;
	private final BooleanSupplier enabled;

	private Player threat;

	public FleeSpecificPlayerGoal(PathfinderMob mob, Supplier<UUID> threatId, DoubleSupplier speed, BooleanSupplier enabled) {
		this.mob = mob;
		this.threatId = threatId;
		this.speed = speed;
		this.enabled = enabled;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		if (!enabled.getAsBoolean()) return false;

		UUID id = threatId.get();
		if (id == null) return false;
		// Only a ServerLevel is used to resolve the UUID, so on any other level the goal never
		// starts.
		if (!(mob.m_9236_() instanceof ServerLevel sl)) return false;

		threat = sl.m_46003_(id);
		// A null lookup result, or a dead or spectating player, refuses the start, but threat is
		// still overwritten with the result.
		return threat != null && threat.m_6084_() && !threat.m_5833_();
	}

	@Override
	public boolean m_8045_() {
		return enabled.getAsBoolean() && threat != null && threat.m_6084_() && !threat.m_5833_();
	}

	@Override
	public void m_8056_() {
		mob.m_21573_().m_26573_();
		runAway();
	}

	@Override
	public void m_8037_() {
		// Uses the same re-plan rule as the nearest-player flee: immediately once m_26571_ reports
		// true, otherwise on an m_188503_(4) draw of 0.
		if (threat == null) return;
		if (mob.m_21573_().m_26571_()) {
			runAway();
			return;
		}
		if (mob.m_217043_().m_188503_(4) == 0) {
			runAway();
		}
	}

	private void runAway() {
		if (threat == null) return;

		Vec3 pos = null;
		for (int i = 0; i < 3 && pos == null; i++) {
			pos = DefaultRandomPos.m_148407_(mob, 24, 7, threat.m_20182_());
		}

		if (pos != null) {
			mob.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, speed.getAsDouble());
		} else {
			mob.m_21573_().m_26573_();
			// Clearing threat makes m_8045_ false, and starting again needs a fresh UUID lookup in
			// m_8036_.
			threat = null;
		}
	}
}
