// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    // the vanilla goals the mod's mixins swap out; grazers also eat grass
    protected void addVanillaGoals(boolean grazes) {
        // The game also adds float, breed, tempt and follow-parent goals, with priorities that
        // vary by animal.
        f_21345_.m_25352_(1, new PanicGoal(this, 2.0D));
        if (grazes) f_21345_.m_25352_(5, new EatBlockGoal(this));
        f_21345_.m_25352_(6, new RandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    public boolean m_27593_() { return inLove > 0; }
    public void m_27595_(Player p) { inLove = 600; }

    @Override
    protected void aiStep() {
        super.aiStep();
        if (inLove > 0) inLove--;
    }
}
