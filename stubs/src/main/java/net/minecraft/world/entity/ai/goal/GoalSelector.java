// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> f_25345_ = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { f_25345_.add(new WrappedGoal(priority, goal)); }

    public List<WrappedGoal> running() { return f_25345_.stream().filter(WrappedGoal::m_7620_).toList(); }

    // stop what can't go on, start usable goals by priority unless a running goal of higher or equal
    // priority holds one of their flags (a lower one gives way), then tick the running ones
    public void tick() {
        for (WrappedGoal w : List.copyOf(f_25345_)) {
            if (w.m_7620_() && !w.m_26015_().m_8045_()) w.stop();
        }
        List<WrappedGoal> byPriority = f_25345_.stream().sorted(Comparator.comparingInt(WrappedGoal::m_26012_)).toList();
        for (WrappedGoal w : byPriority) {
            if (w.m_7620_()) continue;
            List<WrappedGoal> rivals = running().stream().filter(w::sharesFlag).toList();
            // Every running rival gives way here; the game lets a goal refuse interruption.
            if (rivals.stream().anyMatch(r -> r.m_26012_() <= w.m_26012_()) || !w.m_26015_().m_8036_()) continue;
            rivals.forEach(WrappedGoal::stop);
            w.start();
        }
        running().forEach(w -> w.m_26015_().m_8037_());
    }
}
