// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
}
