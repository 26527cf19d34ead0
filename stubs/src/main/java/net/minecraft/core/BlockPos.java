// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.core;

import net.minecraft.core.Position;

public record BlockPos(int x, int y, int z) {
    public BlockPos(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public static BlockPos m_274446_(Position p) { return new BlockPos(p.m_7096_(), p.m_7098_(), p.m_7094_()); }
    public static BlockPos m_122022_(long v) { return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38)); }

    public long m_121878_() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL); }
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
}
