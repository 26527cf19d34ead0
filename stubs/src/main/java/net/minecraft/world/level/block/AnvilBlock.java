// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class AnvilBlock extends Block {
    public static final DirectionProperty f_48764_ = new DirectionProperty("facing");

    public AnvilBlock(String name) { super(name, 5.0F, null, f_48764_); }
}
