// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
