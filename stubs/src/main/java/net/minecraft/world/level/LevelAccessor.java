// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    boolean m_5776_();
}
