// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
