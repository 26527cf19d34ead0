// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    private DefaultVertexFormat() {}
    public static final VertexFormat f_85814_ = new VertexFormat("position");
}
