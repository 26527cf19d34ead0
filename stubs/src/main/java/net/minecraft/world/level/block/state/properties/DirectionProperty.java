// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    public DirectionProperty(String name) { super(name, Direction.NORTH); }
}
