// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    private final Tier tier;
    private final double damage, speed;

    public TieredItem(Tier tier, double damage, double speed, Properties p) {
        super(p.defaultDurability(tier.m_6609_()));
        this.tier = tier; this.damage = damage + tier.m_6631_(); this.speed = speed;
    }

    public Tier m_43314_() { return tier; }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return super.m_7167_(slot);
        // Both modifiers are named "Tool modifier", while Minecraft names a sword's "Weapon
        // modifier"; amounts match, e.g. iron sword 3 + 2 = 5.
        return ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", damage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", speed, AttributeModifier.Operation.ADDITION));
    }
}
