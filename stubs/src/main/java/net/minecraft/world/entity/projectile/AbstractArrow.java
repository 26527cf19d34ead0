// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level) {
        this(type, level);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        // The game allows pickup only for player owners and stores the owner; this does neither.
        f_36705_ = Pickup.ALLOWED;
    }

    protected abstract ItemStack m_7941_();

    public void m_36781_(double d) { baseDamage = d; }
    public double m_36789_() { return baseDamage; }
}
