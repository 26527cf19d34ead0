// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public class Screen {
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { g.screens.add(this); }
}
