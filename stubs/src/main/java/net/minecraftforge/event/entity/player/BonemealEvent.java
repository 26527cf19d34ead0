// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Forge's, this event cannot be cancelled or given a result.
 */
public class BonemealEvent extends PlayerEvent {
    private final Level level;
    private final BlockPos pos;
    private final BlockState block;
    private final ItemStack stack;

    public BonemealEvent(Player player, Level level, BlockPos pos, BlockState block, ItemStack stack) {
        super(player); this.level = level; this.pos = pos; this.block = block; this.stack = stack;
    }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getBlock() { return block; }
    public ItemStack getStack() { return stack; }
}
