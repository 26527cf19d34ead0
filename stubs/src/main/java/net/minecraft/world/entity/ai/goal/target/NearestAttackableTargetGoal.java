// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

// makes the nearest live entity of the class within 16 blocks the mob's target
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    /**
     * Fixed in this stub; the game reads the follow range attribute, and the ignored mustSee asks
     * for line of sight there.
     */
    private static final double RANGE = 16.0;

    private final Mob mob;
    private final Class<T> type;
    private T found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this.mob = mob; this.type = type; m_7021_(EnumSet.of(Flag.TARGET)); }

    public boolean m_8036_() {
        found = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(RANGE), e -> e != mob && e.m_6084_() && !e.m_5833_()
                && !(e instanceof Player p && p.m_7500_())).stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    public boolean m_8045_() { LivingEntity t = mob.m_5448_(); return t != null && t.m_6084_() && mob.m_20280_(t) <= RANGE * RANGE; }
    public void m_8056_() { mob.m_6710_(found); }
    public void m_8041_() { mob.m_6710_(null); }
}
