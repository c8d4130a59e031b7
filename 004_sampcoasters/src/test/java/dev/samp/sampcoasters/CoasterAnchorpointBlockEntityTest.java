/*
 * Checks that an anchorpoint block entity's effector setting, powered sections and chain-lift
 * state come back unchanged after being saved to a tag and loaded into a fresh entity. The test
 * connects two anchors, builds the anchor's state from the shortest path between them, saves it
 * without metadata, loads the tag into a new entity at the same position and block state, and
 * compares both through a flattened view.
 */
package dev.samp.sampcoasters;

import static dev.samp.sampcoasters.World.ref;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.section.PoweredSection;
import dev.samp.sampcoasters.track.effector.section.SectionSettings;
import dev.samp.sampcoasters.track.chainlift.ChainLiftSpan;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.storage.TagValueInput;

import org.junit.jupiter.api.Test;

class CoasterAnchorpointBlockEntityTest {
    /**
     * Flattens every value the round trip must keep into plain lists so one assertEquals compares
     * them field by field; each section contributes its id, mode, percent, endpoints, segments,
     * length, dispatch and dwell seconds.
     */
    static List<Object> view(CoasterAnchorpointBlockEntity be) {
        return List.of(be.effectorMode(), be.effectorPercent(), be.hasChainLiftShaft(), be.chainLiftSegments(),
                be.poweredSections().stream().map(s -> List.of(s.id(), s.mode(), s.percent(), s.start(), s.end(), s.segments(), s.length(),
                        s.settings().dispatch(), s.settings().dwellSeconds())).toList());
    }

    @Test
    void effectorSectionsAndChainLiftSurviveSaveAndLoad() throws Exception {
        World w = new World();
        BlockPos a = new BlockPos(0, 64, 0), b = new BlockPos(0, 70, 8);
        CoasterAnchorpointBlockEntity anchor = w.anchor(a);
        CoasterPathGraphLookup.get(w.level).connect(a, b);
        // The path has to exist before the section and the chain lift are built, because both take
        // their segments from it.
        CoasterPathGraphSpans.SpanPath path = CoasterPathGraphLookup.get(w.level).shortestPath(a, b);
        anchor.setEffector(AnchorMode.BRAKE, 40);
        anchor.addPoweredSection(new PoweredSection(PoweredSection.newId(), AnchorMode.STATION, 70, ref(a), ref(b),
                ChainLiftSpan.segmentsFromPath(path), 10.0, SectionSettings.DEFAULT.withDispatch(2, 12)));
        // The chain lift is committed after the section is added, so the saved tag carries the
        // effector, the section and the chain lift together.
        anchor.commitChainLift(Direction.Axis.X, ref(b), path);

        // The new entity shares only the position and block state with the original, so the views
        // can match only if the saved tag carries the rest.
        CoasterAnchorpointBlockEntity loaded = new CoasterAnchorpointBlockEntity(a, anchor.getBlockState());
        loaded.loadWithComponents(TagValueInput.create(anchor.saveWithoutMetadata(null)));
        assertEquals(view(anchor), view(loaded));
    }
}
