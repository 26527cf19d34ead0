// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() { addVanillaGoals(true); }

    // a plain horse lets the player interact (mount) with it
    public InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.SUCCESS; }
}
