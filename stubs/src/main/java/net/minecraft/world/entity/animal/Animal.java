// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public boolean m_27593_() { return inLove > 0; }
    public void m_27595_(Player p) { inLove = 600; }

    @Override
    protected void aiStep() {
        super.aiStep();
        if (inLove > 0) inLove--;
    }
}
