// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client.gui.screens;

public class DeathScreen extends Screen {
}
