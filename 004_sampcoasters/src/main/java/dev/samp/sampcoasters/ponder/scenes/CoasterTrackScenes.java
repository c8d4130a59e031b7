/*
 * Builds two Ponder storyboards, track placement and chain lifts, on a 15-block base plate. Each
 * scene first shows one schematic layer as an independent world section, then steps through
 * captions and control hints. It changes what is on screen through swapAnchorLayer, which selects
 * a layer stored at some source Y, shows it shifted to DISPLAY_Y, hides the previous section and
 * reapplies CoasterPonderRestore for that layer's anchors. Every swap returns the new section
 * link, which the caller must keep because the next swap hides it.
 */
package dev.samp.sampcoasters.ponder.scenes;

import com.zurrtum.create.AllItems;
import com.zurrtum.create.catnip.math.Pointing;
import com.zurrtum.create.client.foundation.ponder.CreateSceneBuilder;
import com.zurrtum.create.client.ponder.api.element.ElementLink;
import com.zurrtum.create.client.ponder.api.element.WorldSectionElement;
import com.zurrtum.create.client.ponder.api.scene.SceneBuilder;
import com.zurrtum.create.client.ponder.api.scene.SceneBuildingUtil;
import com.zurrtum.create.client.ponder.api.scene.Selection;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.ponder.ChainLiftPonderExtras;
import dev.samp.sampcoasters.ponder.CoasterPonderRestore;
import dev.samp.sampcoasters.ponder.CoasterPonderUndyeEffects;
import dev.samp.sampcoasters.ponder.elements.ChainLiftExtrasElement;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class CoasterTrackScenes {
	/**
	 * Every layer is shown at this height, whatever Y it is stored at; the two-anchor row at y 1
	 * therefore needs no shift.
	 */
	private static final int DISPLAY_Y = 1;
	private static final BlockPos ANCHOR_LEFT = new BlockPos(3, 0, 7);
	private static final BlockPos ANCHOR_RIGHT = new BlockPos(11, 0, 7);

	/**
	 * Anchor positions of the multi-anchor layers.
	 */
	private static final BlockPos[] MULTI_ANCHOR_LAYOUT = {
		new BlockPos(3, 0, 6),
		new BlockPos(5, 0, 10),
		new BlockPos(7, 0, 2),
		new BlockPos(7, 0, 6),
		new BlockPos(9, 0, 4),
		new BlockPos(10, 0, 8),
		new BlockPos(12, 0, 11),
	};
	/**
	 * These bounds enclose every MULTI_ANCHOR_LAYOUT position (x 3 to 12, z 2 to 11), so a
	 * multi-anchor selection covers all seven anchors.
	 */
	private static final int MULTI_LAYER_MIN_X = 3;
	private static final int MULTI_LAYER_MAX_X = 12;
	private static final int MULTI_LAYER_MIN_Z = 2;
	private static final int MULTI_LAYER_MAX_Z = 11;
	/**
	 * Also an entry of MULTI_ANCHOR_LAYOUT; the axe hint and the caption both point at it.
	 */
	private static final BlockPos UNDYE_AXE_ANCHOR = new BlockPos(10, 0, 8);
	/**
	 * Each hint pairs a layout anchor with the dye icon shown above it, and the array order sets
	 * the order in which the icons appear.
	 */
	private static final PonderDyeHint[] LAYER_5_DYE_HINTS = {
		new PonderDyeHint(new BlockPos(3, 0, 6), Items.BLUE_DYE),
		new PonderDyeHint(new BlockPos(7, 0, 2), Items.YELLOW_DYE),
		new PonderDyeHint(new BlockPos(10, 0, 8), Items.RED_DYE),
	};
	private static final int CHAIN_HINT_STAGGER = 30;
	/**
	 * Used as both the end hint's duration and the idle after it, so the hint disappears exactly
	 * when the layer swap begins.
	 */
	private static final int CHAIN_HINT_HOLD_AFTER_LAST = 25;
	private static final int GAP_BEFORE_DYE_HINTS = 30;
	private static final int DYE_HINT_STAGGER = 15;
	private static final int DYE_HINT_HOLD_AFTER_LAST = 15;
	/**
	 * Sections are moved here, 100 blocks down, just before an instant hide, so their hide
	 * animation plays out of view.
	 */
	private static final Vec3 OFFSCREEN = new Vec3(0.0, -100.0, 0.0);

	private CoasterTrackScenes() {
	}

	public static void placement(SceneBuilder builder, SceneBuildingUtil util) {
		CreateSceneBuilder scene = new CreateSceneBuilder(builder);
		scene.title("ponder_track_placement", "Placing Coaster Track");
		scene.configureBasePlate(0, 0, 15);
		scene.scaleSceneView(0.70f);
		scene.setSceneOffsetY(-1.0f);
		scene.showBasePlate();
		scene.idle(10);

		Selection twoAnchorsAtDisplay = util.select().fromTo(3, DISPLAY_Y, 7, 11, DISPLAY_Y, 7);
		Vec3 twoAnchorTextFocus = util.vector().topOf(7, DISPLAY_Y, 7);
		Vec3 multiAnchorFocus = util.vector().topOf(8, 0, 6);
		ItemStack trackStack = new ItemStack(SampCoasters.COASTER_TRACK.get());
		Vec3 leftAnchorTop = util.vector().topOf(ANCHOR_LEFT.atY(DISPLAY_Y));
		Vec3 rightAnchorTop = util.vector().topOf(ANCHOR_RIGHT.atY(DISPLAY_Y));

		// The first section is layer 1, shown at its stored height with no offset; each swap below
		// replaces it.
		ElementLink<WorldSectionElement> trackLayer = scene.world().showIndependentSection(twoAnchorsAtDisplay, Direction.DOWN);
		scene.idle(20);
		scene.overlay().showText(90)
			.attachKeyFrame()
			.independent(20)
			.text("When connecting two Track Anchorpoints with a Coaster Track...");
		scene.overlay().showControls(leftAnchorTop, Pointing.DOWN, 70).withItem(trackStack);
		scene.idle(30);
		scene.overlay().showControls(rightAnchorTop, Pointing.DOWN, 40).withItem(trackStack);
		scene.idle(50);

		// Layer 2: the connected two-anchor track, shown at DISPLAY_Y.
		trackLayer = swapAnchorLayer(scene, util, trackLayer, 2, false);
		scene.idle(20);
		scene.overlay().showText(60)
			.attachKeyFrame()
			.text("A track spline is created")
			.placeNearTarget()
			.pointAt(twoAnchorTextFocus);
		scene.idle(70);

		scene.overlay().showControls(leftAnchorTop, Pointing.DOWN, 60).withItem(new ItemStack(AllItems.WRENCH));
		scene.overlay().showText(60)
			.attachKeyFrame()
			.text("A wrench can be used to adjust the path of the spline")
			.placeNearTarget()
			.pointAt(leftAnchorTop);
		scene.idle(40);

		// Layer 3: the two-anchor track after adjustment.
		trackLayer = swapAnchorLayer(scene, util, trackLayer, 3, false);
		scene.idle(60);

		// Layer 4: seven anchors.
		trackLayer = swapAnchorLayer(scene, util, trackLayer, 4, true, true);
		scene.idle(20);
		scene.overlay().showText(80)
			.attachKeyFrame()
			.text("Tracks will automatically smooth out when connecting multiple anchorpoints")
			.placeNearTarget()
			.pointAt(multiAnchorFocus);
		scene.idle(90);
		scene.overlay().showText(75)
			.attachKeyFrame()
			.text("Track smoothing can be disabled by holding left alt during placement")
			.placeNearTarget()
			.pointAt(multiAnchorFocus);
		scene.idle(75);

		scene.idle(GAP_BEFORE_DYE_HINTS);
		// The dye hints run before the swap to the dyed layer, and the helper's idles end exactly
		// when every icon expires, so the dyed track appears as the hints vanish.
		showDyedTrackUseHints(scene, util);

		// Layer 5: the dyed seven-anchor track.
		trackLayer = swapAnchorLayer(scene, util, trackLayer, 5, true);
		scene.overlay().showText(80)
			.attachKeyFrame()
			.text("Dye can be used to decorate tracks")
			.placeNearTarget()
			.pointAt(multiAnchorFocus);
		scene.idle(90);

		Vec3 undyeAnchorTop = util.vector().topOf(UNDYE_AXE_ANCHOR.atY(DISPLAY_Y));
		scene.idle(30);
		scene.overlay().showControls(undyeAnchorTop, Pointing.DOWN, 60)
			.withItem(new ItemStack(Items.STONE_AXE))
			.rightClick();

		// Back to the undyed layer 4.
		trackLayer = swapAnchorLayer(scene, util, trackLayer, 4, true);
		CoasterPonderUndyeEffects.spawnUndyeParticlesForDyedLayer(scene, 5, DISPLAY_Y, MULTI_ANCHOR_LAYOUT);
		scene.overlay().showText(60)
			.attachKeyFrame()
			.text("Right clicking with an axe removes dye")
			.placeNearTarget()
			.pointAt(undyeAnchorTop);
		scene.idle(80);
	}

	public static void chainLifts(SceneBuilder builder, SceneBuildingUtil util) {
		CreateSceneBuilder scene = new CreateSceneBuilder(builder);
		scene.title("ponder_chainlift", "Adding and Removing Chain Lifts");
		scene.configureBasePlate(0, 0, 15);
		scene.scaleSceneView(0.70f);
		scene.setSceneOffsetY(-1.0f);
		scene.showBasePlate();
		scene.idle(10);

		Selection plainTrack = util.select().fromTo(3, DISPLAY_Y, 7, 11, DISPLAY_Y, 7);
		ElementLink<WorldSectionElement> trackLayer = scene.world().showIndependentSection(plainTrack, Direction.DOWN);
		// This section is shown directly rather than through swapAnchorLayer, so the anchor
		// restore step that a swap would perform is called here, with source and display Y both 1.
		CoasterPonderRestore.applyDisplayedAnchorLayer(scene, DISPLAY_Y, DISPLAY_Y, ANCHOR_LEFT, ANCHOR_RIGHT);
		scene.idle(20);

		ItemStack chain = new ItemStack(Items.IRON_CHAIN);
		Vec3 leftAnchorTop = util.vector().topOf(ANCHOR_LEFT.atY(DISPLAY_Y));
		Vec3 rightAnchorTop = util.vector().topOf(ANCHOR_RIGHT.atY(DISPLAY_Y));
		Vec3 trackMiddle = util.vector().topOf(7, DISPLAY_Y, 7);
		scene.overlay().showText(100)
			.attachKeyFrame()
			.independent(35)
			.text("With a Chain, select the start and end of a track span to add a chain lift");
		scene.idle(20);
		scene.overlay().showControls(leftAnchorTop, Pointing.DOWN, 55)
			.withItem(chain)
			.rightClick();
		scene.idle(CHAIN_HINT_STAGGER);
		scene.overlay().showControls(rightAnchorTop, Pointing.DOWN, CHAIN_HINT_HOLD_AFTER_LAST)
			.withItem(chain)
			.rightClick();
		scene.idle(CHAIN_HINT_HOLD_AFTER_LAST);

		// Layer 2: chain-lifted span (track blocks move down; overlays stay at DISPLAY_Y).
		trackLayer = swapAnchorLayer(scene, util, trackLayer, 2, false);
		// The ribbon is anchored at DISPLAY_Y, because the swapped layer has been shifted to that
		// height and the ribbon must line up with it.
		ElementLink<ChainLiftExtrasElement> chainRibbon = ChainLiftPonderExtras.show(
			scene,
			ChainLiftExtrasElement.span(ANCHOR_LEFT.atY(DISPLAY_Y), ANCHOR_RIGHT.atY(DISPLAY_Y)),
			Direction.DOWN
		);
		scene.idle(35);
		scene.overlay().showText(90)
			.attachKeyFrame()
			.text("The shaft at the starting anchor accepts rotational power and drives the chain")
			.placeNearTarget()
			.pointAt(leftAnchorTop);
		scene.idle(100);
		scene.overlay().showText(90)
			.attachKeyFrame()
			.text("Sneak-right-click anywhere along the chain-lifted span with a Wrench to remove it")
			.placeNearTarget()
			.pointAt(trackMiddle);
		scene.idle(20);
		scene.overlay().showControls(trackMiddle, Pointing.DOWN, 70)
			.withItem(new ItemStack(AllItems.WRENCH))
			.whileSneaking()
			.rightClick();
		scene.idle(70);
		// The ribbon is hidden before swapping back, so the plain track is not left showing a
		// chain overlay.
		ChainLiftPonderExtras.hide(scene, chainRibbon, Direction.UP);

		// Back to the plain track layer.
		trackLayer = swapAnchorLayer(scene, util, trackLayer, DISPLAY_Y, false);
		scene.idle(50);
	}

	private static void showDyedTrackUseHints(CreateSceneBuilder scene, SceneBuildingUtil util) {
		int count = LAYER_5_DYE_HINTS.length;
		// All controls hold until the final one hides, so every icon is visible at the same beat.
		int simultaneousEnd = DYE_HINT_STAGGER * (count - 1) + DYE_HINT_HOLD_AFTER_LAST;
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				scene.idle(DYE_HINT_STAGGER);
			}
			PonderDyeHint hint = LAYER_5_DYE_HINTS[i];
			Vec3 at = util.vector().topOf(hint.anchor().atY(DISPLAY_Y));
			// Hints start at ticks 0, 15 and 30 and last 45, 30 and 15 ticks, so all of them end
			// at tick 45.
			int duration = simultaneousEnd - i * DYE_HINT_STAGGER;
			scene.overlay().showControls(at, Pointing.DOWN, duration)
				.withItem(new ItemStack(hint.dye()))
				.rightClick();
		}
		// The two in-loop idles plus this one add up to 45 ticks, so the caller resumes just as
		// the icons disappear.
		scene.idle(DYE_HINT_STAGGER);
	}

	private static Selection layerSelection(SceneBuildingUtil util, int sourceY, boolean multiAnchor) {
		// Multi-anchor layers select the full rectangle around the layout; two-anchor layers
		// select only the row z 7 from x 3 to 11.
		return multiAnchor
			? util.select().fromTo(MULTI_LAYER_MIN_X, sourceY, MULTI_LAYER_MIN_Z, MULTI_LAYER_MAX_X, sourceY, MULTI_LAYER_MAX_Z)
			: util.select().fromTo(3, sourceY, 7, 11, sourceY, 7);
	}

	private static void applyDisplayedLayer(CreateSceneBuilder scene, int sourceY, int displayY, boolean multiAnchor) {
		if (multiAnchor) {
			CoasterPonderRestore.applyDisplayedAnchorLayer(scene, sourceY, displayY, MULTI_ANCHOR_LAYOUT);
		} else {
			CoasterPonderRestore.applyDisplayedAnchorLayer(scene, sourceY, displayY, ANCHOR_LEFT, ANCHOR_RIGHT);
		}
	}

	private static ElementLink<WorldSectionElement> swapAnchorLayer(
		CreateSceneBuilder scene,
		SceneBuildingUtil util,
		ElementLink<WorldSectionElement> previous,
		int sourceY,
		boolean multiAnchor
	) {
		// Defaults to the instant, non-fading swap.
		return swapAnchorLayer(scene, util, previous, sourceY, multiAnchor, false);
	}

	private static ElementLink<WorldSectionElement> swapAnchorLayer(
		CreateSceneBuilder scene,
		SceneBuildingUtil util,
		ElementLink<WorldSectionElement> previous,
		int sourceY,
		boolean multiAnchor,
		boolean fade
	) {
		Selection layer = layerSelection(util, sourceY, multiAnchor);
		// The shift maps the source layer onto DISPLAY_Y: layer 4 moves by (0,-3,0), while layer 1
		// is not moved.
		Vec3 offset = util.vector().of(0, DISPLAY_Y - sourceY, 0);
		ElementLink<WorldSectionElement> section;
		if (fade) {
			scene.world().hideIndependentSection(previous, Direction.UP);
			scene.idle(10);
			section = scene.world().showIndependentSection(layer, Direction.DOWN);
		} else {
			// The old section is sent offscreen instantly before the new one appears in the same
			// tick, so no overlap or hide animation is visible.
			scene.world().moveSection(previous, OFFSCREEN, 0);
			section = scene.world().showIndependentSectionImmediately(layer);
			scene.world().hideIndependentSection(previous, Direction.DOWN);
		}
		// The offset is applied over zero ticks, so the new layer is never seen at its stored
		// height.
		scene.world().moveSection(section, offset, 0);
		// Runs after every swap with the anchor set that matches the selection, giving layers 2 to
		// 5 the same restore treatment as the first layer.
		applyDisplayedLayer(scene, sourceY, DISPLAY_Y, multiAnchor);
		return section;
	}

	private record PonderDyeHint(BlockPos anchor, Item dye) {
	}
}
