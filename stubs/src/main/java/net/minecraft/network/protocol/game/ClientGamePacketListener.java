// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
