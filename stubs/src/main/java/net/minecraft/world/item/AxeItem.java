// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float damage, float speed, Properties p) { super(damage, speed, tier, p); }
}
