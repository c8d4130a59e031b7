/*
 * Exposes the private chunkSource field of LightEngine through a generated Mixin accessor so other
 * code can read it.
 */
package io.github.lanrito.framedblocks.mixin;

import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LightEngine.class)
public interface AccessorLightEngine
{
    @Accessor("chunkSource")
    LightChunkGetter getChunkSource();
}
