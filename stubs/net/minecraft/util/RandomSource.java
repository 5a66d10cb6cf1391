// Stand-in for Minecraft 1.20.1's RandomSource; a test may hand an entity or level its own (seeded or scripted) one.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);

    double m_188500_();

    default float m_188501_() { return (float) m_188500_(); }

    default boolean nextBoolean() { return m_188503_(2) == 0; }

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return random.nextInt(bound); }

            public double m_188500_() { return random.nextDouble(); }

            public float m_188501_() { return random.nextFloat(); }
        };
    }
}
