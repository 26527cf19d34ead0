// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends Block implements EntityBlock {
    public ChestBlock(String name) { super(name, 2.5F, null); }

    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
}
