// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {}

    // a random spot within range, anywhere around the mob
    public static Vec3 m_148403_(PathfinderMob mob, int range, int vertical) {
        // Never null, and vertical is ignored; the game may find no spot and return null.
        double a = mob.m_217043_().m_188500_() * Math.PI * 2;
        return at(mob, Math.cos(a), Math.sin(a), range);
    }

    // a random spot within range on the far side of the mob from the given point
    public static Vec3 m_148407_(PathfinderMob mob, int range, int vertical, Vec3 away) {
        RandomSource r = mob.m_217043_();
        double dx = mob.m_20185_() - away.f_82479_, dz = mob.m_20189_() - away.f_82481_;
        double a = (dx == 0 && dz == 0 ? r.m_188500_() * Math.PI * 2 : Math.atan2(dz, dx)) + (r.m_188500_() - 0.5) * Math.PI / 2;
        return at(mob, Math.cos(a), Math.sin(a), range);
    }

    private static Vec3 at(PathfinderMob mob, double cx, double cz, int range) {
        double dist = range / 2.0 + mob.m_217043_().m_188500_() * range / 2.0;
        return mob.m_20182_().add(cx * dist, 0, cz * dist);
    }
}
