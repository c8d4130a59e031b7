package dev.samp.sampcoasters.track.chainlift;

import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Where and how chain-lift placement sounds.
 */
public final class ChainLiftPlacementSounds {
	private ChainLiftPlacementSounds() {
	}

	/** The chain rattle of a committed chain lift, at {@code pos}; nothing when there is no position. */
	public static void playChainCommit(Level level, @Nullable Vec3 pos) {
		if (pos != null) {
			level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.CHAIN_PLACE, SoundSource.BLOCKS, 1.0f, 1.0f);
		}
	}

	/** The centre of the anchor the path ends at; null for an empty path. */
	public static @Nullable Vec3 spanEndWorldPos(Level level, CoasterPathGraphSpans.SpanPath path) {
		return path.segments().isEmpty() ? null : Vec3.atCenterOf(path.segments().get(path.segments().size() - 1).to());
	}
}
