// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private Items() {}

    private static <T extends Item> T reg(String name, T item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }

    private static Item plain(String name) { return reg(name, new Item(new Item.Properties())); }
    private static Item armor(String name, int defense, int durability) { return reg(name, new ArmorItem(defense, durability)); }

    /**
     * Every item here is a plain Item, while in Minecraft the block items (cobblestone, dirt,
     * logs, wool and so on), bone meal and the edible carrot have their own classes, so placing,
     * using or eating these does nothing here.
     */
    public static final Item f_41852_ = plain("air"), f_42484_ = plain("flint"), f_42029_ = plain("vine"), f_42398_ = plain("stick"),
            f_42127_ = plain("barrier"), BONE_MEAL = plain("bone_meal"), COBBLESTONE = plain("cobblestone"), GRAVEL = plain("gravel"),
            DIRT = plain("dirt"), OAK_LOG = plain("oak_log"), WHEAT = plain("wheat"), CARROT = plain("carrot"), WHITE_WOOL = plain("white_wool");
    public static final Item f_42574_ = reg("shears", new Item(new Item.Properties().m_41503_(238)));
    public static final Item ENCHANTED_BOOK = reg("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));

    public static final Item f_42420_ = reg("wooden_sword", new SwordItem(Tiers.WOOD, 3, -2.4F, new Item.Properties())),
            f_42425_ = reg("stone_sword", new SwordItem(Tiers.STONE, 3, -2.4F, new Item.Properties())),
            f_42383_ = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties())),
            f_42430_ = reg("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties())),
            f_42388_ = reg("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties())),
            f_42393_ = reg("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties()));

    public static final Item f_42423_ = reg("wooden_axe", new AxeItem(Tiers.WOOD, 6.0F, -3.2F, new Item.Properties())),
            f_42428_ = reg("stone_axe", new AxeItem(Tiers.STONE, 7.0F, -3.2F, new Item.Properties())),
            f_42386_ = reg("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties())),
            f_42433_ = reg("golden_axe", new AxeItem(Tiers.GOLD, 6.0F, -3.0F, new Item.Properties())),
            f_42391_ = reg("diamond_axe", new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties())),
            f_42396_ = reg("netherite_axe", new AxeItem(Tiers.NETHERITE, 5.0F, -3.0F, new Item.Properties()));

    public static final Item f_42427_ = reg("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties())),
            f_42432_ = reg("golden_pickaxe", new PickaxeItem(Tiers.GOLD, 1, -2.8F, new Item.Properties())),
            f_42385_ = reg("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties())),
            f_42390_ = reg("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));

    public static final Item f_42426_ = reg("stone_shovel", new ShovelItem(Tiers.STONE, 1.5F, -3.0F, new Item.Properties())),
            f_42431_ = reg("golden_shovel", new ShovelItem(Tiers.GOLD, 1.5F, -3.0F, new Item.Properties())),
            f_42384_ = reg("iron_shovel", new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties())),
            f_42389_ = reg("diamond_shovel", new ShovelItem(Tiers.DIAMOND, 1.5F, -3.0F, new Item.Properties()));

    public static final Item f_42429_ = reg("stone_hoe", new HoeItem(Tiers.STONE, -1, -2.0F, new Item.Properties())),
            f_42434_ = reg("golden_hoe", new HoeItem(Tiers.GOLD, 0, -3.0F, new Item.Properties())),
            f_42387_ = reg("iron_hoe", new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties())),
            f_42392_ = reg("diamond_hoe", new HoeItem(Tiers.DIAMOND, -3, 0.0F, new Item.Properties()));

    /**
     * Only defense and durability are set, and ArmorItem here adds no attribute modifiers, so
     * wearing these changes no armor value; Minecraft's diamond pieces also carry toughness.
     */
    public static final Item f_42468_ = armor("iron_helmet", 2, 165),
            f_42469_ = armor("iron_chestplate", 6, 240),
            f_42470_ = armor("iron_leggings", 5, 225),
            f_42471_ = armor("iron_boots", 2, 195),
            f_42472_ = armor("diamond_helmet", 3, 363),
            f_42473_ = armor("diamond_chestplate", 8, 528),
            f_42474_ = armor("diamond_leggings", 6, 495),
            f_42475_ = armor("diamond_boots", 3, 429),
            f_42476_ = armor("golden_helmet", 2, 77),
            f_42477_ = armor("golden_chestplate", 5, 112),
            f_42478_ = armor("golden_leggings", 3, 105),
            f_42479_ = armor("golden_boots", 1, 91);
}
