// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    private NetworkHooks() {}

    // no network here: a plain packet naming nothing
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new Packet<>() {}; }
}
