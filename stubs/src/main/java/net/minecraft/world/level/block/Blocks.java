// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;

public final class Blocks {
    private Blocks() {}

    @SafeVarargs
    private static <B extends Block> B tag(B b, TagKey<Block>... tags) {
        for (TagKey<Block> t : tags) t.members().add(b);
        return b;
    }

    /**
     * Tags are filled here as the class loads, unlike Minecraft, where block tags come from data
     * packs and drops come from loot tables.
     */
    public static final Block AIR = new Block("air", 0.0F, null),
            f_50069_ = tag(new Block("stone", 1.5F, () -> Items.COBBLESTONE), BlockTags.f_144282_),
            f_49994_ = tag(new Block("gravel", 0.6F, () -> Items.GRAVEL), BlockTags.f_144283_),
            DIRT = tag(new Block("dirt", 0.5F, () -> Items.DIRT), BlockTags.f_144283_),
            FARMLAND = tag(new Block("farmland", 0.6F, () -> Items.DIRT), BlockTags.f_144283_),
            OAK_LOG = tag(new Block("oak_log", 2.0F, () -> Items.OAK_LOG), BlockTags.f_144280_),
            WHITE_WOOL = tag(new Block("white_wool", 0.8F, () -> Items.WHITE_WOOL), BlockTags.f_13089_),
            f_50504_ = tag(new Block("redstone_block", 5.0F, null), BlockTags.f_144282_),
            f_50450_ = tag(new Block("magma_block", 0.5F, null), BlockTags.f_144282_),
            f_49991_ = new Block("lava", 100.0F, null), f_49990_ = new Block("water", 100.0F, null),
            f_152477_ = tag(new Block("lava_cauldron", 2.0F, null), BlockTags.f_144282_),
            f_152476_ = tag(new Block("water_cauldron", 2.0F, null), BlockTags.f_144282_),
            SHORT_GRASS = new Block("grass", 0.0F, null), BEDROCK = new Block("bedrock", -1.0F, null);
    public static final LeavesBlock OAK_LEAVES = tag(new LeavesBlock("oak_leaves", 0.2F, null), BlockTags.f_144281_);
    public static final CropBlock WHEAT = new CropBlock("wheat", 0.0F, () -> Items.WHEAT), CARROTS = new CropBlock("carrots", 0.0F, () -> Items.CARROT);
    public static final AnvilBlock f_50322_ = tag(new AnvilBlock("anvil"), BlockTags.f_144282_),
            f_50323_ = tag(new AnvilBlock("chipped_anvil"), BlockTags.f_144282_), f_50324_ = tag(new AnvilBlock("damaged_anvil"), BlockTags.f_144282_);
    public static final ChestBlock CHEST = tag(new ChestBlock("chest"), BlockTags.f_144280_);
}
