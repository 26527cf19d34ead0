// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record Ingredient(List<Item> items) {
    public static Ingredient m_43929_(ItemLike... items) { return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::m_5456_).toList()); }
}
