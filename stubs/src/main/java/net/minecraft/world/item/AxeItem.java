// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float damage, float speed, Properties p) { super(damage, speed, tier, BlockTags.f_144280_, p); }
}
