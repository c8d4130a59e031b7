package dev.samp.sampcoasters.ponder;

import com.zurrtum.create.client.foundation.ponder.CreateSceneBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;

/**
 * The particles of an axe taking the dye off a track: a puff over each anchor of the dyed layer, at the height that
 * layer is displayed.
 */
public final class CoasterPonderUndyeEffects {
	private static final float PARTICLES_PER_ANCHOR = 4;

	private CoasterPonderUndyeEffects() {
	}

	public static void spawnUndyeParticlesForDyedLayer(CreateSceneBuilder scene, int layerY, int displayY, BlockPos[] anchors) {
		for (BlockPos anchor : anchors) {
			// The dyed layer's anchor top, moved down to display height as its section is.
			Vec3 at = Vec3.atCenterOf(anchor.atY(layerY)).add(0, displayY - layerY + 0.5, 0);
			scene.effects().emitParticles(at, scene.effects().simpleParticleEmitter(ParticleTypes.WAX_OFF, Vec3.ZERO), PARTICLES_PER_ANCHOR, 1);
		}
	}
}
