// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }


    /**
     * Inaccuracy and the shooter's own motion are ignored in this stub; the game adds both to the
     * velocity.
     */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        double x = -Math.sin(yRot * r) * Math.cos(xRot * r), y = -Math.sin((xRot + roll) * r), z = Math.cos(yRot * r) * Math.cos(xRot * r);
        deltaMovement = new Vec3(x, y, z).scale(velocity);
        faceFlight();
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    // a projectile in flight faces its velocity: yaw atan2(x, z), pitch atan2(y, horizontal speed)
    private void faceFlight() {
        Vec3 v = deltaMovement;
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_))));
    }

    protected boolean m_5603_(Entity target) { return !target.m_5833_() && target.m_6084_() && target.m_6087_(); }

    @Override
    public void tick() {
        super.tick();
        Vec3 p = m_20182_().add(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_);
        m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
        faceFlight();
        // No drag or hit test happens here, unlike the game's arrows.
        deltaMovement = deltaMovement.add(0, -0.05, 0);
    }
}
