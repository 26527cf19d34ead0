// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

public class RegisterShadersEvent extends Event {
    private final ResourceProvider provider;

    public RegisterShadersEvent(ResourceProvider provider) { this.provider = provider; }

    public ResourceProvider getResourceProvider() { return provider; }
    /**
     * Calls back at once; Forge queues the callback until loading ends.
     */
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) { onLoaded.accept(shader); }
}
