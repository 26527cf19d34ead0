// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int damage, float speed, Properties p) { super(tier, damage, speed, p); }
}
