// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

// writes into the entity type's default attributes, which new entities of the type start with
public class EntityAttributeModificationEvent extends Event {
    public boolean has(EntityType<? extends LivingEntity> type, Attribute a) { return type.defaults.containsKey(a); }
    public void add(EntityType<? extends LivingEntity> type, Attribute a, double value) { type.defaults.put(a, value); }
}
