// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

// now and then stops for 40 ticks to graze
public class EatBlockGoal extends Goal {
    private final Mob mob;
    private int eatTime;

    public EatBlockGoal(Mob mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)); }

    /**
     * Unlike the game, needs no grass underfoot and never eats it.
     */
    public boolean m_8036_() { return mob.m_217043_().m_188503_(1000) == 0; }
    public boolean m_8045_() { return eatTime > 0; }
    public void m_8056_() { eatTime = 40; mob.m_21573_().m_26573_(); }
    public void m_8037_() { eatTime--; }
}
