// Stand-in for the Minecraft/Forge host, not the real game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

// records each buffer drawn instead of sending it to a GPU
public final class BufferUploader {
    private BufferUploader() {}

    public static final List<BufferBuilder.RenderedBuffer> DRAWN = new ArrayList<>();

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { DRAWN.add(buffer); }
}
