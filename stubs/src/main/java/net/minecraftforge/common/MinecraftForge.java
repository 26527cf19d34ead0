// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    private MinecraftForge() {}
    public static final IEventBus EVENT_BUS = BusBuilder.build();
}
