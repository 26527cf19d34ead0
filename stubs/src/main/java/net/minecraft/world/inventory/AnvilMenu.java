// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.inventory;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;

/**
 * Appends every stored enchantment without the compatibility, duplicate-merging and level checks
 * of Minecraft's anvil, and the cost ignores enchantment rarity, level and prior-work penalty.
 */
public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot f_39002_ = DataSlot.m_39401_();

    public int getCost() { return f_39002_.m_6501_(); }

    // a plain anvil: repair with the same item, or apply an enchanted book's enchantments
    public void m_6640_() {
        ItemStack left = f_39769_.m_8020_(0), right = f_39769_.m_8020_(1);
        ItemStack out = ItemStack.f_41583_;
        int cost = 0;
        if (!left.m_41619_() && !right.m_41619_()) {
            if (right.m_41720_() == left.m_41720_() && left.m_41763_()) {
                out = left.m_41777_();
                int restore = right.m_41776_() - right.m_41773_() + left.m_41776_() * 12 / 100;
                out.m_41721_(Math.max(0, left.m_41773_() - restore));
                cost = 2;
            } else if (right.m_41720_() instanceof EnchantedBookItem && right.m_41783_() != null) {
                out = left.m_41777_();
                ListTag ench = out.m_41784_().m_128437_("Enchantments", 10);
                ListTag stored = right.m_41783_().m_128437_("StoredEnchantments", 10);
                stored.forEach(t -> ench.add(t.m_6426_()));
                out.m_41784_().m_128365_("Enchantments", ench);
                cost = 1 + stored.size();
            }
        }
        f_39768_.m_6836_(0, out);
        f_39002_.m_6422_(cost);
    }
}
