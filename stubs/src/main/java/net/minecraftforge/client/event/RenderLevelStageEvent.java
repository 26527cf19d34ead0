// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;

    public RenderLevelStageEvent(Stage stage) { this.stage = stage; }

    public Stage getStage() { return stage; }

    public static final class Stage {
        public static final Stage AFTER_LEVEL = new Stage();
    }
}
