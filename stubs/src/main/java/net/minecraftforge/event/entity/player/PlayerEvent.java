// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player player) { super(player); }

    @Override public Player getEntity() { return (Player) super.getEntity(); }

    /**
     * Forge also keeps the original speed and lets listeners cancel; this stub has neither.
     */
    public static class BreakSpeed extends PlayerEvent {
        private final BlockState state;
        private final BlockPos pos;
        private float newSpeed;

        public BreakSpeed(Player player, BlockState state, float original, BlockPos pos) {
            super(player); this.state = state; this.newSpeed = original; this.pos = pos;
        }

        public BlockState getState() { return state; }
        public float getNewSpeed() { return newSpeed; }
        public void setNewSpeed(float s) { newSpeed = s; }
        public Optional<BlockPos> getPosition() { return Optional.ofNullable(pos); }
    }

    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafting;

        public ItemCraftedEvent(Player player, ItemStack crafting) { super(player); this.crafting = crafting; }

        public ItemStack getCrafting() { return crafting; }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) { super(player); }
    }

    /**
     * Forge also gives the old player and whether death caused it.
     */
    public static class Clone extends PlayerEvent {
        public Clone(Player player) { super(player); }
    }
}
