/*
 * Drives the client ride-loop sound one tick at a time and pins its volume curve: a steady rise to
 * full volume, then, after fadeOut, a steady fall to zero that stops the sound.
 */
package dev.samp.sampcoasters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.samp.sampcoasters.client.sound.CoasterRideLoop;

import net.minecraft.sounds.SoundEvents;

import org.junit.jupiter.api.Test;

class CoasterRideLoopTest {
    @Test
    void volumeSlewsTowardItsTargetThenFadesOutAndStops() {
        CoasterRideLoop loop = new CoasterRideLoop(SoundEvents.CHAIN_PLACE, () -> 1.5, () -> 3.0);
        loop.tick();
        // The first tick gives 0.061, and each later tick adds 0.06 until the volume is capped at
        // 1.0.
        assertEquals(0.061f, loop.getVolume(), 1e-6);
        assertEquals(2.0f, loop.getPitch());
        // These fifteen ticks make sixteen in all, so the volume is 0.061 + 15 × 0.06 = 0.961, and
        // the next tick reaches the 1.0 cap.
        for (int tick = 2; tick < 17; tick++) {
            loop.tick();
        }
        assertEquals(0.961f, loop.getVolume(), 1e-5);
        loop.tick();
        assertEquals(1.0f, loop.getVolume());

        loop.fadeOut();
        // Fading removes 0.06 per tick, so sixteen ticks take 1.0 down to 0.04 while the sound is
        // still playing; the seventeenth tick reaches zero and stops it.
        for (int tick = 0; tick < 16; tick++) {
            loop.tick();
        }
        assertEquals(0.04f, loop.getVolume(), 1e-5);
        assertFalse(loop.isStopped());
        loop.tick();
        assertEquals(0f, loop.getVolume());
        assertTrue(loop.isStopped());
    }
}
