/*
 * Registers the client renderer for the sword wave particle: a large, stationary, short-lived
 * translucent quad. It steps through its sprite set and faces the camera, turning only around the
 * vertical axis.
 */
package cn.bridenex.oatz;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;

public final class ClientParticleHooks {
	private ClientParticleHooks() {
	}

	public static void registerParticleProviders() {
		// Called from ClientHooks during client init; each spawned particle ignores the velocity
		// arguments.
		ParticleProviderRegistry.getInstance().register(WseeMod.SWORD_WAVE_PARTICLE.get(),
				sprites -> (type, level, x, y, z, xd, yd, zd, random) -> new WideSwordWaveParticle(level, x, y, z, sprites));
	}

	private static final class WideSwordWaveParticle extends SingleQuadParticle {
		private final SpriteSet sprites;

		private WideSwordWaveParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
			super(level, x, y, z, sprites.get(0, 1));
			this.sprites = sprites;
			// Quad size 2.5 with a 3-tick lifetime; setSpriteFromAge, repeated on each tick, maps
			// current age to a frame of the set.
			this.quadSize = 2.5F;
			this.lifetime = 3;
			this.gravity = 0.0F;
			this.setParticleSpeed(0.0, 0.0, 0.0);
			this.setSpriteFromAge(sprites);
			this.setColor(0.92F, 0.96F, 1.0F);
			this.setAlpha(0.9F);
		}

		@Override
		public void tick() {
			super.tick();
			this.setSpriteFromAge(this.sprites);
		}

		@Override
		protected Layer getLayer() {
			return Layer.TRANSLUCENT;
		}

		@Override
		public FacingCameraMode getFacingCameraMode() {
			return FacingCameraMode.LOOKAT_Y;
		}
	}
}
