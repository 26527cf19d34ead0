// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(float damage, float speed, Tier tier, Properties p) { super(tier, damage, speed, p); }
}
