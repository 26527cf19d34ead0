// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed sizes; the real window reports its current ones.
     */
    public int m_85445_() { return 427; }
    public int m_85446_() { return 240; }
}
