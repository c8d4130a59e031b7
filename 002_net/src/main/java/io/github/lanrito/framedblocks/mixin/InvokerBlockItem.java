/*
 * Calls BlockItem's non-public getPlacementState from outside the class; the result is nullable,
 * so callers must handle a null state before placing anything.
 */
package io.github.lanrito.framedblocks.mixin;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BlockItem.class)
public interface InvokerBlockItem
{
    @Invoker("getPlacementState")
    @Nullable BlockState framedblocks$callGetPlacementState(BlockPlaceContext ctx);
}
