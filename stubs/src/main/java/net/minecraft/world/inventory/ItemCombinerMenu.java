// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

// slots 0 and 1 are the inputs, 2 the result; changing an input makes the result again
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final SimpleContainer f_39769_ = new SimpleContainer(2);
    protected final SimpleContainer f_39768_ = new SimpleContainer(1);

    protected ItemCombinerMenu() {
        for (int i = 0; i < 2; i++) {
            m_38897_(new Slot(f_39769_, i) {
                public void m_5852_(ItemStack s) { super.m_5852_(s); m_6640_(); }
            });
        }
        // Taking the result from this slot consumes no inputs, unlike the real menu.
        m_38897_(new Slot(f_39768_, 0));
    }

    public abstract void m_6640_();
}
