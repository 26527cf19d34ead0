// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class BufferBuilder {
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vec3> vertices) {}

    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Vec3> vertices = new ArrayList<>();

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { this.mode = mode; this.format = format; vertices = new ArrayList<>(); }
    public BufferBuilder m_5483_(double x, double y, double z) { vertices.add(new Vec3(x, y, z)); return this; }
    /**
     * Empty, unlike the game's: here m_5483_ alone records each vertex, position only.
     */
    public void m_5752_() {}
    public RenderedBuffer m_231175_() { return new RenderedBuffer(mode, format, List.copyOf(vertices)); }
}
