/*
 * An axe using FlintHatchetTier.INSTANCE with a 2.0 attack damage modifier, -3.2 attack speed
 * modifier and default properties.
 */
package net.brasano.blackscreenmod.common.item.tool;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;

public final class FlintHatchetItem extends AxeItem {

    public FlintHatchetItem() {
        super(
                FlintHatchetTier.INSTANCE,
                2.0F,
                -3.2F,
                new Item.Properties()
        );
    }
}
