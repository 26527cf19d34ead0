// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
