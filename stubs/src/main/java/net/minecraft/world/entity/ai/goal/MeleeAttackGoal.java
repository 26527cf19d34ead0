// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

// chases a live target and hits it when close, once every 20 ticks
public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

    public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_(); }
    public void m_8056_() { mob.m_21573_().m_5624_(mob.m_5448_(), speed); mob.m_21561_(true); cooldown = 0; }
    public void m_8041_() { mob.m_21573_().m_26573_(); mob.m_21561_(false); }

    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        cooldown = Math.max(cooldown - 1, 0);
        // The game uses (2 × width)² plus the target's width; this stub squares the whole sum, so
        // its reach is larger.
        double reach = mob.m_6095_().width() * 2.0 + t.m_6095_().width();
        if (cooldown == 0 && mob.m_20280_(t) <= reach * reach) {
            cooldown = 20;
            mob.m_7327_(t);
        }
    }
}
