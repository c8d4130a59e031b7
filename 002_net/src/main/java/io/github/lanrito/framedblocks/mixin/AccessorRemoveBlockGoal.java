/*
 * Lets code read the mob held in RemoveBlockGoal's removerMob field through a generated Mixin
 * accessor method.
 */
package io.github.lanrito.framedblocks.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.RemoveBlockGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RemoveBlockGoal.class)
public interface AccessorRemoveBlockGoal
{
    @Accessor("removerMob")
    Mob getRemoverMob();
}
