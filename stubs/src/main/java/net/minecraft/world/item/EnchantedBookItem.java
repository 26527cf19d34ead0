// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties p) { super(p); }
}
