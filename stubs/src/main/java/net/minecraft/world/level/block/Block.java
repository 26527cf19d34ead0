// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.LootModifierManager;

public class Block {
    private final String name;
    private final float destroyTime;
    private final Supplier<Item> drop;
    private final BlockState defaultState;

    public Block(String name, float destroyTime, Supplier<Item> drop, Property<?>... props) {
        this.name = name; this.destroyTime = destroyTime; this.drop = drop;
        Map<Property<?>, Comparable<?>> m = new java.util.HashMap<>();
        for (Property<?> p : props) m.put(p, p.getDefault());
        defaultState = new BlockState(this, Map.copyOf(m));
    }

    public BlockState m_49966_() { return defaultState; }
    public float destroyTime() { return destroyTime; }

    // a block's loot: its plain default drop, then every global loot modifier in the listed order
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, Entity breaker, ItemStack tool) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // One fixed item per block replaces the block's loot table, so tool, breaker and block
        // entity never change the base drop; Minecraft rolls the loot table before Forge's loot
        // modifiers.
        Item item = state.m_60734_().drop == null ? null : state.m_60734_().drop.get();
        if (item != null) loot.add(new ItemStack(item));
        return new ArrayList<>(LootModifierManager.apply(loot, new LootContext(level, state, pos, breaker, tool)));
    }

    @Override public String toString() { return name; }
}
