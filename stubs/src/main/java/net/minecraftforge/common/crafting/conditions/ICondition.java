// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();

    boolean test(IContext context);

    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}
