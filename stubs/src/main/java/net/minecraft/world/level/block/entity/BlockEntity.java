// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected BlockEntity(BlockPos pos, BlockState state) {}

    // nothing is saved to disk here, so a change needs no marking
    public void m_6596_() {}
}
