// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.common.loot;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

// the global loot modifiers the loader decoded from data/forge/loot_modifiers, in their listed order
public final class LootModifierManager {
    private LootModifierManager() {}

    public static final List<IGlobalLootModifier> MODIFIERS = new ArrayList<>();

    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        for (IGlobalLootModifier m : MODIFIERS) loot = m.apply(loot, ctx);
        return loot;
    }
}
