/*
 * An arrow-based spear projectile that can never be picked up and yields an empty stack instead of
 * an item. Throwers use the owner constructor and then setSpearDamage, which sets the arrow base
 * damage applied on hit.
 */
package net.brasano.blackscreenmod.common.entity;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class WoodenSpearEntity extends AbstractArrow {

    public WoodenSpearEntity(EntityType<? extends WoodenSpearEntity> type, Level level) {
        super(type, level);
        // Repeated in both constructors because spears created by the registered type factory skip
        // the owner constructor.
        this.f_36705_ = Pickup.DISALLOWED; // can’t be picked up
    }

    public WoodenSpearEntity(Level level, LivingEntity owner) {
        super(ModEntities.WOODEN_SPEAR.get(), owner, level);
        this.f_36705_ = Pickup.DISALLOWED;
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_; // never drop as an item
    }

    public void setSpearDamage(double dmg) {
        this.m_36781_(dmg); // set arrow base damage
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this); // required for custom entity
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Only entities that are alive and pickable, and are not spectators, can be struck.
        return target.m_6084_() && target.m_6087_() && !target.m_5833_();
    }
}
