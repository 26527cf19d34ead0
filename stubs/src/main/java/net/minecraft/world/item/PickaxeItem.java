// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int damage, float speed, Properties p) { super(damage, speed, tier, p); }
}
