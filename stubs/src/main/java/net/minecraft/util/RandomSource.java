// Stand-in for the Minecraft/Forge host, not the real game.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    boolean m_188499_();
    int m_188503_(int bound);
    float m_188501_();
    double m_188500_();

    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }

    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public boolean m_188499_() { return r.nextBoolean(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
            public double m_188500_() { return r.nextDouble(); }
        };
    }
}
