/*
 * Pins AnchorMode's behaviour: the priority of every constant, the signs of braking and launching,
 * the colours of rainbow and brake at given ticks, and how stored names are parsed back.
 */
package dev.samp.sampcoasters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.samp.sampcoasters.track.effector.AnchorMode;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class AnchorModeTest {
    @Test
    void priorityLadderAndSign() {
        // The list has one entry per constant in declaration order, so adding, removing or
        // reordering constants means changing this list.
        assertEquals(List.of(0, 3, 6, 5, 7, 1, 4, 2, 0, 0, 0), Arrays.stream(AnchorMode.values()).map(AnchorMode::priority).toList());
        assertEquals(-1.0, AnchorMode.BRAKE.sign());
        assertEquals(1.0, AnchorMode.LAUNCH.sign());
    }

    @Test
    void rainbowCyclesItsHueEverySixtySecondsOfTicksAndOthersAreFixed() {
        assertEquals(0x26FFFF, AnchorMode.RAINBOW.color(90));
        // Ticks 30 and 90 are sixty ticks apart and give RAINBOW the same colour.
        assertEquals(AnchorMode.RAINBOW.color(90), AnchorMode.RAINBOW.color(30));
        assertEquals(0xFF2626, AnchorMode.RAINBOW.color(0));
        assertEquals(0x4C7DFF, AnchorMode.BRAKE.color(90));
    }

    @Test
    void parseReadsStoredNamesAndUnknownNamesAsNone() {
        assertEquals(AnchorMode.STATION, AnchorMode.parse("STATION"));
        // Lower case does not match: parse compares names exactly and falls back to NONE.
        assertEquals(AnchorMode.NONE, AnchorMode.parse("station"));
    }
}
