/*
 * Builds a particle whose sprite comes from turning the overlay block's registry id into a block
 * texture path. It then moves with the given speed under full gravity and is drawn in the opaque
 * layer.
 */
package io.github.lanrito.framedblocks.client.render.particle;

import io.github.lanrito.framedblocks.api.util.ClientUtils;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * A falling particle drawn with the texture of the overlay block (block/<block>).
 */
public class BlockOverlayParticle extends SingleQuadParticle
{
    public BlockOverlayParticle(ClientLevel level, double x, double y, double z, double dX, double dY, double dZ, Block overlay)
    {
        super(level, x, y, z, ClientUtils.getBlockSprite(texture(overlay)));
        setParticleSpeed(dX, dY, dZ);
        gravity = 1.0F;
    }

    private static Identifier texture(Block block)
    {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        // Example: a block registered as minecraft:stone maps to minecraft:block/stone in the
        // block atlas.
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
    }

    @Override
    protected Layer getLayer()
    {
        return Layer.OPAQUE;
    }
}
