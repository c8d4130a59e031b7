/*
 * Produces one shared Ponder storyboard for each powered-track item. The returned lambda shows a
 * plain two-anchor track row at y 1, then walks through selecting, outlining, configuring and
 * removing a stretch with the item, and finally hides the track. The item's AnchorMode picks both
 * the outline colour, through paletteFor, and the caption describing the power, through describe.
 * The scene id is built from the item id, so each item gets its own scene with identical steps.
 */
package dev.samp.sampcoasters.ponder.scenes;

import com.zurrtum.create.catnip.math.Pointing;
import com.zurrtum.create.client.foundation.ponder.CreateSceneBuilder;
import com.zurrtum.create.client.ponder.api.PonderPalette;
import com.zurrtum.create.client.ponder.api.element.ElementLink;
import com.zurrtum.create.client.ponder.api.element.WorldSectionElement;
import com.zurrtum.create.client.ponder.api.scene.PonderStoryBoard;
import com.zurrtum.create.client.ponder.api.scene.SceneBuilder;
import com.zurrtum.create.client.ponder.api.scene.SceneBuildingUtil;
import com.zurrtum.create.client.ponder.api.scene.Selection;

import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.ponder.CoasterPonderRestore;
import dev.samp.sampcoasters.track.effector.AnchorMode;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Shared storyboards for the powered-track item pages, styled by each item's {@link AnchorMode}.
 */
public final class PoweredTrackScenes {
	private static final BlockPos ANCHOR_LEFT = new BlockPos(3, 0, 7);
	private static final BlockPos ANCHOR_RIGHT = new BlockPos(11, 0, 7);

	private PoweredTrackScenes() {
	}

	/**
	 * The shared storyboard for {@code item}, titled with {@code itemId}. The item's mode picks the
	 * outline palette and the caption describing its power.
	 */
	public static PonderStoryBoard storyboard(String itemId, PoweredTrackItem item) {
		// The item's mode is read inside the lambda, so it is looked up each time the scene is
		// built rather than when the storyboard is created.
		return (builder, util) -> {
			CreateSceneBuilder scene = new CreateSceneBuilder(builder);
			AnchorMode mode = item.mode();

			scene.title("powered_section_" + itemId, "Powering a Stretch of Coaster Track");
			scene.configureBasePlate(0, 0, 15);
			scene.scaleSceneView(0.70f);
			scene.setSceneOffsetY(-1.0f);
			scene.showBasePlate();
			scene.idle(10);

			Selection plainTrack = util.select().fromTo(3, 1, 7, 11, 1, 7);
			ElementLink<WorldSectionElement> track = scene.world().showIndependentSection(plainTrack, Direction.DOWN);
			// The section is shown at its stored height, so the anchor restore step is called with
			// source and display Y both 1.
			CoasterPonderRestore.applyDisplayedAnchorLayer(scene, 1, 1, ANCHOR_LEFT, ANCHOR_RIGHT);
			scene.idle(20);

			ItemStack stack = new ItemStack(item);
			Vec3 leftTop = util.vector().topOf(ANCHOR_LEFT.atY(1));
			// The end point at x 8 places the stretch's end mid-span, short of the right anchor at
			// x 11.
			Vec3 endPoint = util.vector().topOf(8, 1, 7);
			Vec3 middle = util.vector().topOf(6, 1, 7);

			scene.overlay().showText(90)
				.attachKeyFrame()
				.independent(30)
				.text("Powered-track items power a chosen stretch of coaster track, placed just like a chain lift");
			scene.idle(25);
			scene.overlay().showControls(leftTop, Pointing.DOWN, 45).withItem(stack).rightClick();
			scene.overlay().showText(60)
				.text("Right-click the track - or a node - where the stretch should start")
				.placeNearTarget()
				.pointAt(leftTop);
			scene.idle(70);
			scene.overlay().showControls(endPoint, Pointing.DOWN, 45).withItem(stack).rightClick();
			scene.overlay().showText(70)
				.attachKeyFrame()
				.text("Then right-click where it should end. The exact stretch is outlined along the rails, with a box at each end")
				.placeNearTarget()
				.pointAt(endPoint);
			scene.idle(30);

			// Visualize the selected pair and the exact stretch it configures.
			PonderPalette palette = paletteFor(mode);
			// The box runs from x 3.2 to 8.8 and z 7.3 to 7.7, a thin strip along the rail row
			// that sits in the lower part of the y 1 track blocks.
			AABB stretch = new AABB(ANCHOR_LEFT.getX() + 0.2, 1.05, 7.3, 8.8, 1.35, 7.7);
			// The box and the line both last 160 ticks, covering the following 50 + 100 idle ticks
			// of the mode caption and a little beyond.
			scene.overlay().chaseBoundingBoxOutline(palette, "section", stretch, 160);
			// The line is lowered 0.7 from the block tops (y 2) to y 1.3, so it lies inside the
			// outline box (y 1.05 to 1.35).
			scene.overlay().showBigLine(palette, leftTop.add(0, -0.7, 0), endPoint.add(0, -0.7, 0), 160);
			scene.idle(50);
			scene.overlay().showText(90)
				.attachKeyFrame()
				.text(describe(mode))
				.placeNearTarget()
				.pointAt(middle);
			scene.idle(100);

			scene.overlay().showControls(middle, Pointing.DOWN, 40).withItem(stack).rightClick();
			scene.overlay().showText(60)
				.attachKeyFrame()
				.text("Right-click the placed stretch with the same item to open its settings screen")
				.placeNearTarget()
				.pointAt(middle);
			scene.idle(70);

			scene.overlay().showControls(middle, Pointing.DOWN, 40).withItem(stack).whileSneaking().rightClick();
			scene.overlay().showText(60)
				.text("Sneak-right-click it to remove it - the item is returned")
				.placeNearTarget()
				.pointAt(middle);
			scene.idle(70);

			scene.overlay().showText(70)
				.attachKeyFrame()
				.independent(30)
				.text("A curve can carry several stretches at once, each with its own item");
			scene.idle(80);

			// Only the track section needs hiding here, since the last 70-tick caption has already
			// expired during the 80-tick idle.
			scene.world().hideIndependentSection(track, Direction.UP);
			scene.idle(15);
		};
	}

	/** The palette the scene's box/line is drawn in. */
	private static PonderPalette paletteFor(AnchorMode mode) {
		// The default branch covers REVERSE, RAINBOW and NONE, drawing them in white.
		return switch (mode) {
			case BRAKE, STATION, SENSOR -> PonderPalette.RED;
			case BOOST, LAUNCH -> PonderPalette.GREEN;
			case SLIPPERY, SPLASH, BOBSLED -> PonderPalette.BLUE;
			default -> PonderPalette.WHITE;
		};
	}

	/** The one-line caption each mode's scene shows, describing the power it configures. */
	private static String describe(AnchorMode mode) {
		// The switch has no default, so it has to name every AnchorMode constant to compile; NONE
		// yields an empty caption.
		return switch (mode) {
			case BRAKE -> "A Track Brake slows carts smoothly - sparks and heat at high speed";
			case STATION -> "A Station Controller stops carts and sends them off on a redstone signal, a timer, or its own Redstone Link frequency";
			case SENSOR -> "A Track Sensor outputs redstone - at its node and on its own Redstone Link frequency - while a cart is inside the stretch";
			case BOOST -> "A Track Booster accelerates carts on the stretch up to its set speed";
			case LAUNCH -> "A Launch Coil fires carts hard along the stretch, even from a standstill";
			case SLIPPERY -> "Glide Wax lets carts keep their speed with almost no drag";
			case SPLASH -> "A Splash Drive pushes carts through water along the stretch";
			case BOBSLED -> "A Bobsled Banker makes carts bank into the corners";
			case REVERSE -> "A Track Reverser flips a cart's direction once as it passes";
			case RAINBOW -> "A Rainbow Emitter trails rainbow sparkles and a chime behind passing carts";
			case NONE -> "";
		};
	}
}
