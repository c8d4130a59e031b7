package dev.samp.sampcoasters.ponder.elements;

import com.zurrtum.create.client.ponder.foundation.element.AnimatedSceneElementBase;

import net.minecraft.core.BlockPos;

/**
 * The chain ribbon a ponder scene lays along a chain-lifted span, from its start anchor to its end anchor.
 */
public final class ChainLiftExtrasElement extends AnimatedSceneElementBase {
	private final BlockPos from;
	private final BlockPos to;

	private ChainLiftExtrasElement(BlockPos from, BlockPos to) {
		this.from = from;
		this.to = to;
	}

	public static ChainLiftExtrasElement span(BlockPos from, BlockPos to) {
		return new ChainLiftExtrasElement(from, to);
	}

	@Override
	public String toString() {
		return "chain lift " + from.getX() + "," + from.getY() + "," + from.getZ() + " -> " + to.getX() + "," + to.getY() + "," + to.getZ();
	}
}
