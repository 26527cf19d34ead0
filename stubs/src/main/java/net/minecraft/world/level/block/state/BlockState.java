// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.members().contains(block); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.destroyTime(); }
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("No property " + p + " on " + block);
        return (T) values.get(p);
    }

    /**
     * Takes any value and builds a new state on each call, unlike Minecraft, which rejects values
     * a property does not allow and returns shared instances.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        m_61143_(p);
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, v);
        return new BlockState(block, Map.copyOf(m));
    }

    @Override public String toString() { return block + values.toString(); }
}
