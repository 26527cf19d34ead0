// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final T def;

    public Property(String name, T def) { this.name = name; this.def = def; }

    public T getDefault() { return def; }
    @Override public String toString() { return name; }
}
