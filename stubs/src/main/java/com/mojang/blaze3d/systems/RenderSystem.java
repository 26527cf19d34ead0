// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

// records the render state asked for instead of setting it on a GPU
public final class RenderSystem {
    private RenderSystem() {}

    public static final int[] shaderTextures = new int[12];
    public static Supplier<ShaderInstance> shader;
    public static boolean blend, depthTest = true, depthMask = true, cull = true;

    public static void setShaderTexture(int unit, int id) { shaderTextures[unit] = id; }
    public static void setShader(Supplier<ShaderInstance> s) { shader = s; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Sets no blend function here, unlike the real one.
     */
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthMask(boolean m) { depthMask = m; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
}
