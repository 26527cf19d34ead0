// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.inventory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container f_39449_ = new SimpleContainer(2);

    public EnchantmentMenu() {
        m_38897_(new Slot(f_39449_, 0));
        m_38897_(new Slot(f_39449_, 1));
    }

    // a plain table: button id enchants the item with sharpness of level id + 1
    public boolean m_6366_(Player player, int id) {
        ItemStack s = f_39449_.m_8020_(0);
        if (s.m_41619_()) return false;
        // Unlike the real enchanting table, this spends no lapis and no levels.
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", "minecraft:sharpness");
        e.m_128405_("lvl", id + 1);
        ListTag l = s.m_41784_().m_128437_("Enchantments", 10);
        l.add(e);
        s.m_41784_().m_128365_("Enchantments", l);
        return true;
    }
}
