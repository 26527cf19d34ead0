// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}
    public static Dist dist = Dist.DEDICATED_SERVER;
}
