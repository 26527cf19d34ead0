// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }

    @Override
    protected void registerGoals() {
        f_21345_.m_25352_(1, new PanicGoal(this, 2.0D));
        f_21345_.m_25352_(6, new RandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }
}
