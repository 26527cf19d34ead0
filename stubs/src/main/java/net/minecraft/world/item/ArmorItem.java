// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final int defense;

    public ArmorItem(int defense, int durability) {
        super(new Properties().m_41503_(durability));
        this.defense = defense;
    }

    public int getDefense() { return defense; }
}
