/*
 * Hooks three points in LivingEntity so that blocks implementing IFramedBlock route fall sounds,
 * friction and landing particles through the NeoForge block and block-state extension methods.
 * Each hook checks the block type first and falls through to the original call or behaviour when
 * the check fails, so other blocks keep the vanilla path. The hooks share no state, and each reads
 * the entity's level at the moment it runs.
 */
package io.github.lanrito.framedblocks.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import io.github.lanrito.framedblocks.api.block.IFramedBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IBlockExtension;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class MixinLivingEntity
{
    /**
     * Replaces vanilla's fall sound handling with IBlockStateExtension#playFallSound() for framed blocks to ensure
     * that they get a chance to modify the sound played when an entity falls on them.
     */
    @Inject(
            method = "playBlockFallSound",
            at = @At(value = "HEAD"),
            cancellable = true
    )
    private void framedblocks$onPlayBlockFallSound(CallbackInfo ci)
    {
        // The cast through Object is how a mixin reaches the target instance, because at runtime
        // this code runs inside LivingEntity.
        LivingEntity self = (LivingEntity) (Object) this;

        int x = Mth.floor(self.getX());
        // Sampling 0.2 below the feet finds the block the entity stands on; for example, feet at y
        // = 64.0 give floor(63.8) = 63, the block whose top face is at 64.
        int y = Mth.floor(self.getY() - 0.2D);
        int z = Mth.floor(self.getZ());
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = self.level().getBlockState(pos);

        if (state.getBlock() instanceof IFramedBlock)
        {
            ((IBlockStateExtension) state).playFallSound(self.level(), pos, self);
            // Cancelling only after the framed block has played its sound stops vanilla from
            // playing a second one, while other blocks fall through to the vanilla sound.
            ci.cancel();
        }
    }

    /**
     * Redirects vanilla's Block#getFriction() to IBlockExtension#getFriction() to ensure that modded blocks get a
     * chance to modify the friction applied to entities walking on them.
     */
    @WrapOperation(
            method = "travelInAir(Lnet/minecraft/world/phys/Vec3;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;getFriction()F"
            )
    )
    private float framedblocks$onGetFriction(Block block, Operation<Float> original)
    {
        // The wrapped call passes only the Block, so for framed blocks the position and state are
        // looked up again here to satisfy the extension method's signature.
        if (block instanceof IFramedBlock)
        {
            LivingEntity self = (LivingEntity) (Object) this;
            BlockPos posBelow = self.getBlockPosBelowThatAffectsMyMovement();
            BlockState state = self.level().getBlockState(posBelow);
            return ((IBlockExtension) block).getFriction(state, self.level(), posBelow, self);
        }
        return original.call(block);
    }

    /**
     * Redirects vanilla's ServerLevel#sendParticles to IBlockStateExtension#addLandingEffects() to ensure that modded
     * blocks get a chance to modify landing effects spawned when an entity hits the ground.
     */
    @WrapOperation(
            method = "checkFallDamage(DZLnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/core/BlockPos;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerLevel;sendParticles(Lnet/minecraft/core/particles/ParticleOptions;DDDIDDDD)I"
            )
    )
    private int framedblocks$onSendLandingParticles(
            ServerLevel level,
            ParticleOptions options,
            double x,
            double y,
            double z,
            int count,
            double dx,
            double dy,
            double dz,
            double speed,
            Operation<Integer> original,
            @Local(index = 4) BlockState onState,
            @Local(index = 5) BlockPos pos
    )
    {
        // onState and pos are captured from checkFallDamage's locals by slot index, so they stay
        // correct only while those slots hold the landing state and position.
        if (onState.getBlock() instanceof IFramedBlock)
        {
            LivingEntity self = (LivingEntity) (Object) this;
            if (((IBlockStateExtension) onState).addLandingEffects(level, pos, onState, self, count))
            {
                // Returning 0 reports that no particles were sent, since the block spawned its own
                // effects; when addLandingEffects returns false, the vanilla particles are still
                // sent below.
                return 0;
            }
        }
        return original.call(level, options, x, y, z, count, dx, dy, dz, speed);
    }
}
