// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class CropBlock extends Block {
    public CropBlock(String name, float destroyTime, Supplier<Item> drop) { super(name, destroyTime, drop); }
}
