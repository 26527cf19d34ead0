// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269264_() { return new DamageSource(DamageTypes.GENERIC, null, null); }
    public DamageSource m_269387_() { return new DamageSource(DamageTypes.ON_FIRE, null, null); }
    public DamageSource fall() { return new DamageSource(DamageTypes.f_268671_, null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player p) { return new DamageSource(DamageTypes.PLAYER_ATTACK, p, p); }
    public DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource(DamageTypes.ARROW, arrow, owner); }
}
