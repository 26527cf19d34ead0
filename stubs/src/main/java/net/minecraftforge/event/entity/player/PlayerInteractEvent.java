// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Holds player and position only; Forge's event also holds hand and face.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    public PlayerInteractEvent(Player player, BlockPos pos) { super(player); this.pos = pos; }

    public BlockPos getPos() { return pos; }
    public Level getLevel() { return getEntity().m_9236_(); }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player, BlockPos pos) { super(player, pos); }
    }
}
