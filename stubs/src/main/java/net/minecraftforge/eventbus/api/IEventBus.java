// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    // a Class registers its static @SubscribeEvent methods, any other object its instance ones
    void register(Object target);

    // true when a listener cancelled the event
    boolean post(Event event);
}
