// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    private OverlayTexture() {}
    public static final int f_118083_ = 655360;
}
