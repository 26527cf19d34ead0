// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

// looks at the nearest entity of the given class within range
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> type;
    private final float range;
    private LivingEntity lookAt;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float range) {
        this.mob = mob; this.type = type; this.range = range;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    /**
     * The game starts this only on a 0.02 chance and stops after a random time; this stub has
     * neither limit.
     */
    public boolean m_8036_() {
        lookAt = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(range), e -> e != mob && e.m_6084_()).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return lookAt != null;
    }

    public boolean m_8045_() { return lookAt.m_6084_() && mob.m_20280_(lookAt) <= range * range; }

    public void m_8037_() {
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-(lookAt.m_20185_() - mob.m_20185_()), lookAt.m_20189_() - mob.m_20189_())));
    }
}
