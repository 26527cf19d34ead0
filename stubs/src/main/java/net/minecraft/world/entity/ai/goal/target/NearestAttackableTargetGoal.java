// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

// targets the nearest live, non-spectator entity of the given class within 16 blocks
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private static final double RANGE = 16.0;
    protected final Mob f_26135_;
    private final Class<T> type;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { f_26135_ = mob; this.type = type; m_7021_(EnumSet.of(Flag.TARGET)); }

    public boolean m_8036_() {
        found = f_26135_.m_9236_().m_6443_(type, f_26135_.m_20191_().m_82400_(RANGE), e -> e != f_26135_ && e.m_6084_() && !e.m_5833_()).stream()
                .filter(e -> f_26135_.m_20280_(e) <= RANGE * RANGE).min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return found != null;
    }

    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        return t != null && t.m_6084_() && !t.m_5833_() && f_26135_.m_20280_(t) <= RANGE * RANGE;
    }

    public void m_8056_() { f_26135_.m_6710_(found); }
    public void m_8041_() { f_26135_.m_6710_(null); }
}
