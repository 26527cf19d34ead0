// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    private final Map<SoundSource, OptionInstance<Double>> volumes = new EnumMap<>(SoundSource.class);

    public OptionInstance<Double> m_246669_(SoundSource s) { return volumes.computeIfAbsent(s, k -> new OptionInstance<>(1.0)); }
    public float m_92147_(SoundSource s) { return m_246669_(s).m_231551_().floatValue(); }
}
