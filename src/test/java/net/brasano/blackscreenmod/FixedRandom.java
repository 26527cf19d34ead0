package net.brasano.blackscreenmod;

import net.minecraft.util.RandomSource;

// a roll made certain: every float and double is `roll`, every coin `coin`, every int its highest value
final class FixedRandom {
    private FixedRandom() {}

    static RandomSource of(float roll, boolean coin) {
        return new RandomSource() {
            public boolean m_188499_() { return coin; }
            // bound - 1 is the top of the range 0 to bound - 1.
            public int m_188503_(int bound) { return bound - 1; }
            public float m_188501_() { return roll; }
            // The float is widened, so a roll of 0.099F reads as about 0.0989999995, not exactly
            // 0.099.
            public double m_188500_() { return roll; }
        };
    }
}
