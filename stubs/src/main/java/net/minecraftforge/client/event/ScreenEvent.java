// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /**
     * Unlike Forge's, this event cannot be cancelled and has no setter to swap the new screen.
     */
    public static class Opening extends ScreenEvent {
        private final Screen newScreen;

        public Opening(Screen current, Screen newScreen) { super(current); this.newScreen = newScreen; }

        public Screen getNewScreen() { return newScreen; }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics graphics;

        protected Render(Screen screen, GuiGraphics graphics) { super(screen); this.graphics = graphics; }

        public GuiGraphics getGuiGraphics() { return graphics; }

        public static class Pre extends Render {
            public Pre(Screen screen, GuiGraphics graphics) { super(screen, graphics); }
        }
    }
}
