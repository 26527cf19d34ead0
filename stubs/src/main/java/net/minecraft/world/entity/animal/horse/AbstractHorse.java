// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    @Override
    protected void registerGoals() {
        f_21345_.m_25352_(1, new PanicGoal(this, 1.2D));
        f_21345_.m_25352_(5, new EatBlockGoal(this));
        f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.7D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    // a plain horse lets the player interact (mount) with it
    public InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.SUCCESS; }
}
