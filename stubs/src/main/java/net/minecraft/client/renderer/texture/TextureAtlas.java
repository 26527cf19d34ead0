// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public final class TextureAtlas {
    private TextureAtlas() {}
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
}
