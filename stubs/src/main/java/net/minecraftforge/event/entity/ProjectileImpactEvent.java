// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent {
    private final HitResult hit;

    public ProjectileImpactEvent(Projectile projectile, HitResult hit) { super(projectile); this.hit = hit; }

    public Projectile getProjectile() { return (Projectile) getEntity(); }
    public HitResult getRayTraceResult() { return hit; }
}
