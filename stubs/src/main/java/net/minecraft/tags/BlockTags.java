// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}
    public static final TagKey<Block> f_13089_ = new TagKey<>("wool"), f_144282_ = new TagKey<>("mineable/pickaxe"),
            f_144280_ = new TagKey<>("mineable/axe"), f_144283_ = new TagKey<>("mineable/shovel"), f_144281_ = new TagKey<>("mineable/hoe");
}
