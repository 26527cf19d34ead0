// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    private final int colorTextureId;

    public RenderTarget(int colorTextureId) { this.colorTextureId = colorTextureId; }

    public int m_83975_() { return colorTextureId; }
}
