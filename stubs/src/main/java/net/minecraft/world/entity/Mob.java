// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    protected void m_8099_() {}

    @Override
    protected void aiStep() {
        if (m_9236_().f_46443_) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }

    public PathNavigation m_21573_() { return navigation; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity t) { target = t; }
    public boolean m_5912_() { return aggressive; }
    public void m_21561_(boolean a) { aggressive = a; }

    // a melee hit with the mob's attack damage
    public boolean m_7327_(Entity target) {
        // No knockback, enchantment bonus or fire is applied in this stub, unlike the game.
        return target.m_6469_(m_269291_().mobAttack(this), (float) m_21133_(Attributes.f_22281_));
    }
}
