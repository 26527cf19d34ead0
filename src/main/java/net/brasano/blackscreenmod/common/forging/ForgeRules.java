/*
 * Classifies vanilla stone, gold, iron and diamond tools and gold, iron and diamond armour as
 * forging targets. It maps them to a hammering damage tier and picks the CustomModelData value a
 * stack should show from its forging NBT flags. Group membership is a fixed identity check, while
 * config flags decide whether forging as a whole, and tools or armour separately, are active.
 * modelFor sets the visible priority: heated first, then forged for non-armour, else normal.
 * HeatedExpiryHandler writes this value back when an item cools.
 */
package net.brasano.blackscreenmod.common.forging;

import net.brasano.blackscreenmod.common.config.BlascConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ForgeRules {
    private ForgeRules() {}

    // --- NBT Keys ---
    public static final String TAG_UNFORGED = "blasc_unforged";
    public static final String TAG_FORGED = "blasc_forged";
    /**
     * Holds a level game-time tick as a long; items count as heated while the key is present.
     * HeatedExpiryHandler removes the key once that tick is reached.
     */
    public static final String TAG_HEATED_UNTIL = "blasc_heated_until";
    public static final String TAG_CUSTOM_MODEL_DATA = "CustomModelData";

    // --- CustomModelData IDs ---
    public static final int CMD_NORMAL = 0;
    public static final int CMD_HEATED = 1;
    public static final int CMD_FORGED = 2;

    // --- Item Groups ---
    public static boolean isForgeTarget(Item item) {
        // Ignores config entirely; use isForgeTargetEnabledByConfig when feature flags must be
        // respected.
        return isStone(item) || isGoldTool(item) || isIronTool(item) || isDiamondTool(item)
                || isGoldArmor(item) || isIronArmor(item) || isDiamondArmor(item);
    }

    /** Only returns true if forging is enabled AND the item's category is enabled by config. */
    public static boolean isForgeTargetEnabledByConfig(Item item) {
        if (!BlascConfig.COMMON.forgingFeature.get()) return false;

        boolean toolAllowed = BlascConfig.COMMON.toolWeaponForging.get()
                && (isStone(item) || isGoldTool(item) || isIronTool(item) || isDiamondTool(item));
        boolean armorAllowed = BlascConfig.COMMON.armorForging.get()
                && (isGoldArmor(item) || isIronArmor(item) || isDiamondArmor(item));

        return toolAllowed || armorAllowed;
    }

    public static boolean isForgeTargetEnabledByConfig(ItemStack stack) {
        return isForgeTargetEnabledByConfig(stack.m_41720_());
    }

    /**
     * Each group compares by reference against five fixed vanilla item singletons (four for the
     * armour groups), so any other item falls through every group.
     */
    public static boolean isStone(Item item) {
        return item == Items.f_42425_ // stone_sword
                || item == Items.f_42427_ // stone_pickaxe
                || item == Items.f_42428_ // stone_axe
                || item == Items.f_42426_ // stone_shovel
                || item == Items.f_42429_; // stone_hoe
    }

    public static boolean isGoldTool(Item item) {
        return item == Items.f_42430_ // golden_sword
                || item == Items.f_42432_ // golden_pickaxe
                || item == Items.f_42433_ // golden_axe
                || item == Items.f_42431_ // golden_shovel
                || item == Items.f_42434_; // golden_hoe
    }

    public static boolean isIronTool(Item item) {
        return item == Items.f_42383_ // iron_sword
                || item == Items.f_42385_ // iron_pickaxe
                || item == Items.f_42386_ // iron_axe
                || item == Items.f_42384_ // iron_shovel
                || item == Items.f_42387_; // iron_hoe
    }

    public static boolean isDiamondTool(Item item) {
        return item == Items.f_42388_ // diamond_sword
                || item == Items.f_42390_ // diamond_pickaxe
                || item == Items.f_42391_ // diamond_axe
                || item == Items.f_42389_ // diamond_shovel
                || item == Items.f_42392_; // diamond_hoe
    }

    // --- Armor Items ---

    public static boolean isGoldArmor(Item item) {
        return item == Items.f_42476_  // golden_helmet
                || item == Items.f_42477_  // golden_chestplate
                || item == Items.f_42478_  // golden_leggings
                || item == Items.f_42479_; // golden_boots
    }

    public static boolean isIronArmor(Item item) {
        return item == Items.f_42468_  // iron_helmet
                || item == Items.f_42469_  // iron_chestplate
                || item == Items.f_42470_  // iron_leggings
                || item == Items.f_42471_; // iron_boots
    }

    public static boolean isDiamondArmor(Item item) {
        return item == Items.f_42472_  // diamond_helmet
                || item == Items.f_42473_  // diamond_chestplate
                || item == Items.f_42474_  // diamond_leggings
                || item == Items.f_42475_; // diamond_boots
    }

    public static boolean isArmor(Item item) {
        return isGoldArmor(item) || isIronArmor(item) || isDiamondArmor(item);
    }

    /** Hammering damage depends on material tier. */
    public static int hammerDamageFor(Item item) {
        // Stone forging
        if (isStone(item)) return 1;

        // Gold/Iron forging
        if (isGoldTool(item) || isIronTool(item) || isGoldArmor(item) || isIronArmor(item)) return 2;

        // Diamond forging
        if (isDiamondTool(item) || isDiamondArmor(item)) return 3;

        // fallback
        return 2;
    }

    /** Computes model based on existing NBT flags. */
    public static int modelFor(ItemStack s) {
        // When forging, or the item's category, is switched off in config, the stack shows the
        // normal model even if forging flags remain in its NBT.
        if (!isForgeTargetEnabledByConfig(s)) return CMD_NORMAL;

        CompoundTag tag = s.m_41783_();
        if (tag == null) return CMD_NORMAL;

        // Only the key's presence is checked, not its tick value, so a heated stack shows the
        // heated model until the key is removed.
        if (tag.m_128441_(TAG_HEATED_UNTIL)) return CMD_HEATED;

        // armor never has forged model changes
        if (isArmor(s.m_41720_())) return CMD_NORMAL;

        // A missing forged flag reads as false, giving the normal model.
        return tag.m_128471_(TAG_FORGED) ? CMD_FORGED : CMD_NORMAL;
    }
}
