// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
