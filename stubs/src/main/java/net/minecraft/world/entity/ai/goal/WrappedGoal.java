// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

    public Goal m_26015_() { return goal; }
    public int m_26012_() { return priority; }
    public boolean m_7620_() { return running; }
    /**
     * The game skips a repeated start or stop; this stub does not.
     */
    public void start() { running = true; goal.m_8056_(); }
    public void stop() { running = false; goal.m_8041_(); }
    public boolean sharesFlag(WrappedGoal o) { return !Collections.disjoint(goal.m_7684_(), o.goal.m_7684_()); }
}
