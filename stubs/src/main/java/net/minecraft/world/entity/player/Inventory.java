// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// 36 main slots, then 4 armour slots (feet to head), then the off hand, as the game numbers them
public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];
    public int f_35977_;

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    public boolean m_36054_(ItemStack stack) {
        // Scans 0 to 35 only; the game tries the selected slot and off hand first.
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = items[i];
            if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && java.util.Objects.equals(s.m_41783_(), stack.m_41783_())) {
                int move = Math.min(stack.m_41613_(), s.m_41720_().getMaxStackSize() - s.m_41613_());
                s.m_41764_(s.m_41613_() + move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
