/*
 * Adds fade-in and fade-out instructions for a chain-lift extras element to a ponder scene, both
 * lasting FADE_TICKS. show must come first, because hide needs the link it returns.
 */
package dev.samp.sampcoasters.ponder;

import com.zurrtum.create.client.foundation.ponder.CreateSceneBuilder;
import com.zurrtum.create.client.ponder.api.element.ElementLink;
import com.zurrtum.create.client.ponder.foundation.instruction.FadeIntoSceneInstruction;
import com.zurrtum.create.client.ponder.foundation.instruction.FadeOutOfSceneInstruction;

import dev.samp.sampcoasters.ponder.elements.ChainLiftExtrasElement;

import net.minecraft.core.Direction;

/**
 * Fades the chain-lift ribbon into and out of a ponder scene, as fast as the scene's track sections fade.
 */
public final class ChainLiftPonderExtras {
	/**
	 * Both fades use this length in ticks, so the ribbon keeps pace with the scene's track
	 * sections.
	 */
	private static final int FADE_TICKS = 15;

	private ChainLiftPonderExtras() {
	}

	public static ElementLink<ChainLiftExtrasElement> show(CreateSceneBuilder scene, ChainLiftExtrasElement element, Direction fadeInFrom) {
		FadeIntoSceneInstruction<ChainLiftExtrasElement> instruction = new FadeIntoSceneInstruction<>(FADE_TICKS, fadeInFrom, element);
		scene.addInstruction(instruction);
		// The link ties the element to the scene, so hide can later fade the same element out.
		return instruction.createLink(scene.getScene());
	}

	public static void hide(CreateSceneBuilder scene, ElementLink<ChainLiftExtrasElement> link, Direction fadeOutTo) {
		scene.addInstruction(new FadeOutOfSceneInstruction<>(FADE_TICKS, fadeOutTo, link));
	}
}
