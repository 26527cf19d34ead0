// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.resources;

/**
 * Accepts any characters, unlike Minecraft, which rejects invalid ones.
 */
public record ResourceLocation(String namespace, String path) implements Comparable<ResourceLocation> {
    public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }

    public static ResourceLocation parse(String s) {
        int i = s.indexOf(':');
        return i < 0 ? new ResourceLocation("minecraft", s) : new ResourceLocation(s.substring(0, i), s.substring(i + 1));
    }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
