// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}

    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel() { super(false); }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * Only records the call and returns count; Minecraft returns how many players it reached.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        return count;
    }
}
