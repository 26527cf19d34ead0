// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(EquipmentSlot slot, int defense, int durability) {
        super(new Properties().m_41503_(durability));
        this.slot = slot; this.defense = defense;
    }

    public EquipmentSlot getEquipmentSlot() { return slot; }
    public int getDefense() { return defense; }
}
