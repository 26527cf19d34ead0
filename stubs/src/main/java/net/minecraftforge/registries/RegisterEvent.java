// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

// fired once on the mod bus; every DeferredRegister then fills its registry
public class RegisterEvent extends Event {
}
