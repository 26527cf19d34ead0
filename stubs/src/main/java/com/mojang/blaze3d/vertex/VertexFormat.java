// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { TRIANGLES, QUADS }
}
