/*
 * A plain item whose only setup is m_41503_(20) on its properties.
 */
package net.brasano.blackscreenmod.common.item.tool;

import net.minecraft.world.item.Item;

public class ForgingHammerItem extends Item {

    public ForgingHammerItem() {
        super(new Item.Properties().m_41503_(20));
    }

}
