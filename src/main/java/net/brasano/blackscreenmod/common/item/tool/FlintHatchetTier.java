package net.brasano.blackscreenmod.common.item.tool;

import net.brasano.blackscreenmod.common.item.ModItems;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

// Tool tier of the flint hatchet: between wood and stone, repaired with sharpened flint
public final class FlintHatchetTier implements Tier {

    /**
     * One shared tier object; the private constructor keeps every hatchet on this same instance.
     */
    public static final FlintHatchetTier INSTANCE = new FlintHatchetTier();

    private FlintHatchetTier() {}

    @Override
    public int m_6609_() { // uses
        return 100;
    }

    @Override
    public float m_6624_() { // dig speed
        return 3.0F;
    }

    @Override
    public float m_6631_() { // attack damage bonus
        return 0.5F;
    }

    @Override
    public int m_6604_() { // mining level
        return 0;
    }

    @Override
    public int m_6601_() { // enchantment value
        return 10;
    }

    @Override
    public Ingredient m_6282_() { // repair ingredient
        // Resolved on each call rather than when the class loads, so the tier can exist before the
        // item is registered.
        return Ingredient.m_43929_(ModItems.SHARPENED_FLINT.get());
    }
}
