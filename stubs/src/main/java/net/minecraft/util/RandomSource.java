// Stand-in for Minecraft (not the real Minecraft): a source of random numbers, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Only three draws here; the game's version also has setSeed, fork and nextGaussian.
 */
public interface RandomSource {
    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public double nextDouble() {
                return random.nextDouble();
            }
        };
    }
}
