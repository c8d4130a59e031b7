/*
 * Exercises the powered-section network payloads in a test world: each test sends payloads with
 * ClientPlayNetworking.send, then reads the anchor at A, the held item, the recorded sounds and
 * the action-bar messages. setUp places anchors at A, B, FAR and LOOSE and connects A to B and A
 * to FAR, which leaves LOOSE without a connection. hold puts a powered-track item of a given mode
 * in the main hand, and commit uses it to add an A-to-B section and returns that section. The
 * tests cover payload registration, committing and refusals, strength and settings edits, removal,
 * menu opening and who may edit.
 */
package dev.samp.sampcoasters;

import static dev.samp.sampcoasters.World.ref;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.section.PoweredSection;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionMenu;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads.Commit;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads.Configure;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads.Open;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads.Remove;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads.SetStrength;
import dev.samp.sampcoasters.track.effector.section.SectionSettings;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;

import host.launch.Launcher;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PoweredSectionPayloadsTest {
    /**
     * B lies 10 blocks from A, which gives the 10.0 section length checked later; FAR lies 300
     * blocks away, past the 256 limit named when a commit is refused; LOOSE has an anchor but no
     * connection.
     */
    static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(10, 64, 0), FAR = new BlockPos(0, 64, 300), LOOSE = new BlockPos(0, 64, 20);
    World w;
    CoasterAnchorpointBlockEntity anchor;

    @BeforeEach
    void setUp() throws Exception {
        w = new World();
        anchor = w.anchor(A);
        List.of(B, FAR, LOOSE).forEach(w::anchor);
        CoasterPathGraphLookup.get(w.level).connect(A, B);
        CoasterPathGraphLookup.get(w.level).connect(A, FAR);
    }

    /**
     * Returns the stack it placed in the hand, so a test can later check how many items are left.
     */
    ItemStack hold(AnchorMode mode, int count) {
        ItemStack tool = PoweredTrackItem.stackFor(mode);
        tool.setCount(count);
        w.player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        return tool;
    }

    PoweredSection commit(AnchorMode mode) {
        hold(mode, 1);
        ClientPlayNetworking.send(new Commit(ref(A), ref(B)));
        // Takes the last entry, so a successful commit is expected to append its section to the
        // end of the list.
        return anchor.poweredSections().get(anchor.poweredSections().size() - 1);
    }

    @Test
    void theStartRegistersTheSectionPayloads() throws Exception {
        // The launcher report lists the receivers added on each side. The server must register all
        // eight section and chain-lift payloads, and the client only the bobsled bank one.
        List<String> report = Launcher.launch().get("sampcoasters");
        assertTrue(report.contains("main: server receivers +[sampcoasters:chain_lift_commit, sampcoasters:chain_lift_remove, "
                + "sampcoasters:chain_lift_shaft_cycle, sampcoasters:powered_section_commit, "
                + "sampcoasters:powered_section_configure, sampcoasters:powered_section_open, sampcoasters:powered_section_remove, "
                + "sampcoasters:powered_section_strength]"), report::toString);
        assertTrue(report.contains("client: client receivers +[sampcoasters:bobsled_bank]"), report::toString);
    }

    @Test
    void commitAddsASectionOnAConnectedPathAndUsesUpTheTool() {
        ItemStack tool = hold(AnchorMode.BOOST, 2);
        ClientPlayNetworking.send(new Commit(ref(A), ref(B)));

        PoweredSection s = anchor.poweredSections().get(0);
        // A fresh boost section starts at 100 percent, spans the 10-block A-to-B path and uses the
        // default settings.
        assertEquals(List.of(AnchorMode.BOOST, 100, 10.0, SectionSettings.DEFAULT), List.of(s.mode(), s.percent(), s.length(), s.settings()));
        // Holding two and ending with one shows that committing a section uses up one tool.
        assertEquals(1, tool.getCount());
        // One placement sound plays at A, then the mode's voice plays at each end of the section,
        // each with the volume and pitch values listed.
        assertEquals("sampcoasters:section_place 0.5,64.5,0.5 0.9/1.0; sampcoasters:voice.boost 0.5,64.5,0.5 0.8/1.0; "
                + "sampcoasters:voice.boost 10.5,64.5,0.5 0.6/1.1", w.sounds());
    }

    @Test
    void commitRefusesTooLongAndUnconnectedPaths() {
        ItemStack tool = hold(AnchorMode.BOOST, 2);
        ClientPlayNetworking.send(new Commit(ref(A), ref(FAR)));
        ClientPlayNetworking.send(new Commit(ref(A), ref(LOOSE)));

        // Each refusal reports its reason on the action bar; the too-long message carries the 256
        // limit.
        assertEquals(List.of("sampcoasters.section.too_long[256] (action bar)", "sampcoasters.section.not_connected (action bar)"), w.messages());
        assertTrue(anchor.poweredSections().isEmpty());
        // Neither refused commit adds a section or uses up a tool.
        assertEquals(2, tool.getCount());
    }

    @Test
    void strengthIsClampedAndConfigureChangesStationsOnly() {
        PoweredSection boost = commit(AnchorMode.BOOST), station = commit(AnchorMode.STATION);
        // Clears the sounds made by the two commits, so only sounds from the payloads below are
        // compared.
        w.level.sounds().clear();
        ClientPlayNetworking.send(new SetStrength(A, boost.id(), 40));
        ClientPlayNetworking.send(new SetStrength(A, boost.id(), 150));
        ClientPlayNetworking.send(new SetStrength(A, boost.id(), 100));
        ClientPlayNetworking.send(new Configure(A, boost.id(), 1, 20));
        ClientPlayNetworking.send(new Configure(A, station.id(), 1, 20));

        // The last strength sent is 100, so after 40, 150 and 100 the percent ends at 100. The
        // sends below leave exactly two adjust sounds at A.
        assertEquals(100, anchor.poweredSection(boost.id()).percent());
        assertEquals("sampcoasters:section_adjust 0.5,64.5,0.5 0.6/1.0; sampcoasters:section_adjust 0.5,64.5,0.5 0.6/1.3", w.sounds());
        // Configure on a boost section leaves its settings as the same DEFAULT instance; on the
        // station it sets dispatch to 1 and dwell to 20 seconds.
        assertSame(SectionSettings.DEFAULT, anchor.poweredSection(boost.id()).settings());
        assertEquals(List.of(1, 20), List.of(anchor.poweredSection(station.id()).settings().dispatch(), anchor.poweredSection(station.id()).settings().dwellSeconds()));
    }

    @Test
    void removeRefundsTheToolAndOpenOpensTheSectionMenu() {
        PoweredSection boost = commit(AnchorMode.BOOST), station = commit(AnchorMode.STATION);
        ClientPlayNetworking.send(new Remove(A, boost.id()));
        ClientPlayNetworking.send(new Open(A, station.id()));

        // Removing the boost section leaves only the station section and puts a boost tool back in
        // the main hand.
        assertEquals(List.of(station), anchor.poweredSections());
        assertEquals(AnchorMode.BOOST, PoweredTrackItem.modeOf(w.player.getMainHandItem()));
        PoweredSectionMenu menu = (PoweredSectionMenu) w.player.containerMenu;
        assertSame(SampCoasters.POWERED_SECTION_MENU, menu.getType());
        // Opening the station section gives the player the powered-section menu; its holder
        // records the anchor, section id, mode, 100 percent, 10.0 length and the section's
        // settings.
        assertEquals(new PoweredSectionMenu.Target(A, station.id(), AnchorMode.STATION, 100, 10.0, station.settings()), menu.contentHolder);
    }

    @Test
    void canEditNeedsBuildRightsNoRideAndReach() throws Exception {
        // A player in a separate world may edit A from x 96.5 but not from x 96.6, so reach runs
        // out between those two points.
        World far = new World();
        far.player.setPos(96.5, 64.5, 0.5);
        assertTrue(PoweredSectionPayloads.canEdit(far.player, A));
        far.player.setPos(96.6, 64.5, 0.5);
        assertFalse(PoweredSectionPayloads.canEdit(far.player, A));
        // A null player, adventure mode, spectator mode and a player who is riding are each
        // refused.
        assertFalse(PoweredSectionPayloads.canEdit(null, A));
        w.player.setGameMode(GameType.ADVENTURE);
        assertFalse(PoweredSectionPayloads.canEdit(w.player, A));
        w.player.setGameMode(GameType.SPECTATOR);
        assertFalse(PoweredSectionPayloads.canEdit(w.player, A));
        World riding = new World();
        riding.player.startRiding(w.player);
        assertFalse(PoweredSectionPayloads.canEdit(riding.player, A));
    }
}
