/*
 * Builds a particle from a fluid's still sprite, found by turning the fluid's registry id into a
 * texture path and asking the sprite cache; the particle then moves with the given speed under
 * full gravity in the translucent layer.
 */
package io.github.lanrito.framedblocks.client.render.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.textures.FluidSpriteCache;

/**
 * A falling particle drawn with the still sprite of a fluid (block/<fluid>_still).
 */
public class FluidSpriteParticle extends SingleQuadParticle
{
    public FluidSpriteParticle(ClientLevel level, double x, double y, double z, double dX, double dY, double dZ, Fluid fluid)
    {
        super(level, x, y, z, FluidSpriteCache.getSprite(stillTexture(fluid)));
        setParticleSpeed(dX, dY, dZ);
        gravity = 1.0F;
    }

    private static Identifier stillTexture(Fluid fluid)
    {
        Identifier id = BuiltInRegistries.FLUID.getKey(fluid);
        // Example: minecraft:water becomes minecraft:block/water_still; the suffix picks the still
        // texture, not the flowing one.
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + "_still");
    }

    @Override
    protected Layer getLayer()
    {
        return Layer.TRANSLUCENT;
    }
}
