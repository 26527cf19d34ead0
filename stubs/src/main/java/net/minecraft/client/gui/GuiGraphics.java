// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;

// records what was asked to be drawn
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Screen> screens = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }
}
