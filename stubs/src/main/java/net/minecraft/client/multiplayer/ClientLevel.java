// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
}
