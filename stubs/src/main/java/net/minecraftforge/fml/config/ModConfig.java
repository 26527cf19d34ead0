// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type getType, ForgeConfigSpec getSpec) {
    public enum Type { COMMON, CLIENT, SERVER }
}
