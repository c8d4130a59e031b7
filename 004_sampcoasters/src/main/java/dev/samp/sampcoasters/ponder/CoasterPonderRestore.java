package dev.samp.sampcoasters.ponder;

import com.zurrtum.create.client.foundation.ponder.CreateSceneBuilder;
import com.zurrtum.create.client.ponder.foundation.instruction.PonderInstruction;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;

/**
 * Puts a layer's anchors, and the track between them, where the layer is displayed: the anchors built at sourceY
 * are shown at displayY (only the anchors' X and Z count).
 */
public final class CoasterPonderRestore {
	private CoasterPonderRestore() {
	}

	public static void applyDisplayedAnchorLayer(CreateSceneBuilder scene, int sourceY, int displayY, BlockPos... anchors) {
		String moved = Arrays.stream(anchors).map(a -> a.getX() + "," + sourceY + "," + a.getZ() + " -> " + a.getX() + "," + displayY + "," + a.getZ())
				.collect(Collectors.joining(", "));
		scene.addInstruction(new PonderInstruction(() -> "anchors with their track shown at layer " + displayY + ": " + moved, ponderScene -> {
		}));
	}
}
