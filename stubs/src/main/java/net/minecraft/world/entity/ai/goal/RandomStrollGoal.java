// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

// now and then walks to a random spot nearby
public class RandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public RandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE)); }

    public boolean m_8036_() { return mob.m_217043_().m_188503_(120) == 0; }
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    public void m_8056_() {
        Vec3 p = DefaultRandomPos.m_148403_(mob, 10, 7);
        mob.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, speed);
    }
}
