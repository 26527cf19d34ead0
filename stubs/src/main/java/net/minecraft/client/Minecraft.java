// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// the client as the mod sees it: level, local player, screen, options, window and main target; draws nothing
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public Player f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new HashMap<>();
    private final Window window = new Window();
    private final RenderTarget mainTarget = new RenderTarget(3);

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }
    public RenderTarget m_91385_() { return mainTarget; }

    public void tick() {
        // Only the two tick events and the level tick happen here; the game's tick also runs
        // screens, input and the player.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void setScreen(Screen s) {
        // A null screen is stored as is, while the game opens a title screen when no level is
        // loaded.
        if (s != null) {
            ScreenEvent.Opening e = new ScreenEvent.Opening(f_91080_, s);
            if (MinecraftForge.EVENT_BUS.post(e)) return;
            s = e.getNewScreen();
        }
        f_91080_ = s;
    }

    // one frame: the level's after-level stage, the open screen unless its render is cancelled, the HUD overlays
    public GuiGraphics render() {
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL));
        if (f_91080_ != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(f_91080_, g))) f_91080_.m_88315_(g, 0, 0, 0.0F);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g));
        return g;
    }
}
