package io.github.lanrito.framedblocks.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.DoorInteractGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for {@link DoorInteractGoal} fields needed by {@link MixinBreakDoorGoal}
 * for custom block griefing checks on framed blocks.
 */
@Mixin(DoorInteractGoal.class)
public interface AccessorDoorInteractGoal
{
    /**
     * MixinBreakDoorGoal treats a null from either accessor as having no target, and keeps the
     * vanilla result.
     */
    @Accessor("doorPos")
    BlockPos getDoorPos();

    @Accessor("mob")
    Mob getMob();
}
