/*
 * Intercepts client particle creation so that the fluid and block overlay particle types from
 * FBContent are built directly as FluidSpriteParticle and BlockOverlayParticle. When the options
 * match one of these types, the new particle is added to the engine and returned, which cancels
 * the vanilla path; any other options, or a missing client level, fall through to vanilla
 * creation.
 */
package io.github.lanrito.framedblocks.mixin.client;

import io.github.lanrito.framedblocks.client.render.particle.BlockOverlayParticle;
import io.github.lanrito.framedblocks.client.render.particle.FluidSpriteParticle;
import io.github.lanrito.framedblocks.common.FBContent;
import io.github.lanrito.framedblocks.common.particle.BlockOverlayParticleOptions;
import io.github.lanrito.framedblocks.common.particle.FluidParticleOptions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParticleEngine.class)
public abstract class MixinParticleEngine
{
    @Shadow public abstract void add(Particle particle);

    @Inject(
            method = "createParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)Lnet/minecraft/client/particle/Particle;",
            at = @At("HEAD"),
            cancellable = true
    )
    private void framedblocks$onCreateParticle(ParticleOptions options, double x, double y, double z, double dX, double dY, double dZ, CallbackInfoReturnable<Particle> cir)
    {
        ClientLevel level = Minecraft.getInstance().level;
        // Both particle constructors need a ClientLevel, so without a loaded level vanilla handles
        // the call.
        if (level == null)
        {
            return;
        }

        Particle particle = null;
        // The type check and the instanceof pattern must both hold; options of a matching type but
        // a different class fall through to vanilla.
        if (options.getType() == FBContent.FLUID_PARTICLE.value() && options instanceof FluidParticleOptions data)
        {
            particle = new FluidSpriteParticle(level, x, y, z, dX, dY, dZ, data.fluid());
        }
        else if (options.getType() == FBContent.BLOCK_OVERLAY_PARTICLE.value() && options instanceof BlockOverlayParticleOptions data)
        {
            particle = new BlockOverlayParticle(level, x, y, z, dX, dY, dZ, data.overlay().value());
        }

        if (particle != null)
        {
            // The particle is registered with the engine here, because setting the return value
            // cancels the rest of createParticle.
            add(particle);
            cir.setReturnValue(particle);
        }
    }
}
