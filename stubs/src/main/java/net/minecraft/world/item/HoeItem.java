// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int damage, float speed, Properties p) { super(damage, speed, tier, BlockTags.f_144281_, p); }
}
