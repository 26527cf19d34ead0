// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

@FunctionalInterface
public interface Resource {
    InputStream open() throws IOException;
}
