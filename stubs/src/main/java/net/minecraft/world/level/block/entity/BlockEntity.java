// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private int changes;

    protected BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }

    public BlockPos m_58899_() { return pos; }
    public void m_6596_() { changes++; }
    public int changes() { return changes; }
}
