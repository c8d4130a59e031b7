/*
 * Boots the game through the launcher, registers the Ponder scenes and plays the mod's scenes for
 * chosen items, then checks their ids, keyframe times, total lengths and the log of played
 * instructions. play compiles an item's scene list and plays the scene at the given index. lines
 * filters that scene's played log by a fragment, which is how captions, chain-lift show and hide
 * steps, and colour names are counted.
 */
package dev.samp.sampcoasters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zurrtum.create.client.ponder.foundation.PonderIndex;
import com.zurrtum.create.client.ponder.foundation.PonderScene;

import host.launch.Launcher;

import java.util.List;

import org.junit.jupiter.api.Test;

class PonderScenesTest {
    /** Starts the game, lets Ponder gather the plugins' scenes, opens the item's ponder page and plays its scene. */
    private static PonderScene play(String item, int scene) throws Exception {
        Launcher.launch();
        PonderIndex.registerAll();
        PonderScene played = PonderIndex.compile(SampCoasters.id(item)).get(scene);
        played.play();
        return played;
    }

    /**
     * Keeps every played log line that contains the fragment, in the order played, so a count or
     * an index refers only to the matching lines.
     */
    private static List<String> lines(PonderScene scene, String part) {
        return scene.getPlayed().stream().filter(line -> line.contains(part)).toList();
    }

    @Test
    void coasterTrackScenesPlayTheirKeyFramesIdlesAndChainRibbon() throws Exception {
        PonderScene placement = play("coaster_track", 0);
        assertEquals("sampcoasters:ponder_track_placement", placement.getId().toString());
        // Seven keyframes for placement and three for the chain lift, each with a fixed total
        // length; adding or moving a scene step changes these numbers.
        assertEquals(List.of(30, 130, 200, 330, 420, 570, 690), placement.getKeyframeTimes());
        assertEquals(770, placement.getTotalTime());

        PonderScene chainLift = play("coaster_track", 1);
        assertEquals("sampcoasters:ponder_chainlift", chainLift.getId().toString());
        assertEquals(List.of(30, 140, 240), chainLift.getKeyframeTimes());
        assertEquals(380, chainLift.getTotalTime());
        // The chain lift is shown from below at tick 105 and hidden upward at 330, both before the
        // scene ends at 380.
        assertEquals(List.of("105: show chain lift 3,1,7 -> 11,1,7 from DOWN in 15 ticks", "330: hide chain lift 3,1,7 -> 11,1,7 to UP in 15 ticks"),
                lines(chainLift, "chain lift 3"));
        // Once the scene has played through, no visible element whose description starts with
        // "chain lift" may remain.
        assertFalse(chainLift.getElements().stream().anyMatch(element -> element.isVisible() && element.toString().startsWith("chain lift")));
    }

    @Test
    void poweredTrackScenesCaptionAndColourTheirMode() throws Exception {
        PonderScene brake = play("brake_track", 0);
        assertEquals("sampcoasters:powered_section_brake_track", brake.getId().toString());
        assertEquals(5, brake.getKeyframeTimes().size());
        assertEquals(540, brake.getTotalTime());
        // The caption is the fourth text line; endsWith is used because each logged line begins
        // with its tick.
        assertTrue(lines(brake, "text").get(3).endsWith(": A Track Brake slows carts smoothly - sparks and heat at high speed"));
        // Each powered scene must log exactly two lines with its mode's colour: red for brake,
        // green for launch, blue for bobsled.
        assertEquals(2, lines(brake, "RED ").size());
        assertEquals(2, lines(play("launch_track", 0), "GREEN ").size());
        assertEquals(2, lines(play("bobsled_track", 0), "BLUE ").size());
    }
}
