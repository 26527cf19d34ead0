// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private final float[] values;

    public Uniform(String name, float[] values) { this.name = name; this.values = values; }

    public void m_5985_(float v) { values[0] = v; }
    public float get(int i) { return values[i]; }
}
