// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

// no path finding: the mob walks straight toward its target a little each tick
public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity follow;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always true in this stub, whereas the game returns false when no path can be built; movement
     * here ignores terrain.
     */
    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); follow = null; this.speed = speed; return true; }
    public boolean m_5624_(Entity e, double speed) { follow = e; target = e.m_20182_(); this.speed = speed; return true; }
    public void m_26573_() { target = null; follow = null; }
    public boolean m_26571_() { return target == null; }

    public void tick() {
        if (follow != null) target = follow.m_20182_();
        if (target == null) return;
        Vec3 d = target.subtract(mob.m_20182_());
        double len = d.length();
        double step = speed * mob.m_21133_(Attributes.MOVEMENT_SPEED);
        if (len <= step) {
            mob.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
            if (follow == null) target = null;
            return;
        }
        Vec3 p = mob.m_20182_().add(d.f_82479_ / len * step, d.f_82480_ / len * step, d.f_82481_ / len * step);
        mob.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
    }
}
