/*
 * Adds default methods to block states that forward each query to the state's block when that
 * block implements IBlockExtension, usually passing the state along. Otherwise they fall back to
 * the state's or block's vanilla values or to fixed defaults. Every method gets the state through
 * self(), which casts this to BlockState, so the interface only works on BlockState implementers.
 */
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockAndLightGetter;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.jspecify.annotations.Nullable;

public interface IBlockStateExtension {
    /**
     * Throws ClassCastException if the implementer is not a BlockState.
     */
    private BlockState self() {
        return (BlockState)this;
    }

    // region: Block delegating

    default boolean hasDynamicLightEmission() {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.hasDynamicLightEmission(self);
        }
        // Blocks without the extension never report dynamic light emission.
        return false;
    }

    default int getLightEmission(final BlockGetter level, final BlockPos pos) {
        BlockState self = self();
        Block block = self.getBlock();
        // Both conditions are needed: an extension block that reports no dynamic emission still
        // gets the state's fixed light level, not the position-dependent value.
        if (block instanceof IBlockExtension ext && ext.hasDynamicLightEmission(self)) {
            return ext.getLightEmission(self, level, pos);
        }
        return self.getLightEmission();
    }

    default float getFriction(LevelReader level, BlockPos pos, @Nullable Entity entity) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.getFriction(self, level, pos, entity);
        }
        // The fallback ignores level, position and entity and returns the block's static friction.
        return block.getFriction();
    }

    default float getExplosionResistance(BlockGetter level, BlockPos pos, Explosion explosion) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.getExplosionResistance(self, level, pos, explosion);
        }
        // As with friction, the fallback is the block's static resistance, whatever the explosion.
        return block.getExplosionResistance();
    }

    default boolean isFlammable(BlockGetter level, BlockPos pos, Direction face) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.isFlammable(self, level, pos, face);
        }
        // Blocks without the extension are never flammable, and their flammability and spread
        // speed below are zero.
        return false;
    }

    default int getFlammability(BlockGetter level, BlockPos pos, Direction face) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.getFlammability(self, level, pos, face);
        }
        return 0;
    }

    default int getFireSpreadSpeed(BlockGetter level, BlockPos pos, Direction face) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.getFireSpreadSpeed(self, level, pos, face);
        }
        return 0;
    }

    default boolean ignitedByLava(BlockGetter level, BlockPos pos, Direction face) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.ignitedByLava(self, level, pos, face);
        }
        // Without the extension, the state's own lava flag decides and the face is ignored.
        return self.ignitedByLava();
    }

    default boolean isFireSource(LevelReader level, BlockPos pos, Direction side) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.isFireSource(self, level, pos, side);
        }
        // Without the extension, a block is a fire source only if its state is in the dimension's
        // infiniburn tag; the side is ignored.
        return self.is(level.dimensionType().infiniburn());
    }

    default TriState canSustainPlant(BlockGetter level, BlockPos pos, Direction face, BlockState plant) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.canSustainPlant(self, level, pos, face, plant);
        }
        // Returns neither TRUE nor FALSE for blocks without the extension.
        return TriState.DEFAULT;
    }

    default boolean shouldDisplayFluidOverlay(BlockAndLightGetter level, BlockPos pos, FluidState fluidState) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.shouldDisplayFluidOverlay(self, level, pos, fluidState);
        }
        return false;
    }

    default boolean canEntityDestroy(BlockGetter level, BlockPos pos, Entity entity) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.canEntityDestroy(self, level, pos, entity);
        }
        // Entities may destroy any block without the extension.
        return true;
    }

    @Nullable
    default Integer getBeaconColorMultiplier(LevelReader level, BlockPos pos, BlockPos beaconPos) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.getBeaconColorMultiplier(self, level, pos, beaconPos);
        }
        // Blocks without the extension give no multiplier, so callers must handle a null result.
        return null;
    }

    default boolean addRunningEffects(Level level, BlockPos pos, Entity entity) {
        // self() is called again below instead of being cached; it is only a cast, so both calls
        // give the same object.
        Block block = self().getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.addRunningEffects(self(), level, pos, entity);
        }
        return false;
    }

    default boolean addLandingEffects(ServerLevel level, BlockPos pos, BlockState sameState, LivingEntity entity, int count) {
        Block block = self().getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.addLandingEffects(self(), level, pos, sameState, entity, count);
        }
        return false;
    }

    default void playFallSound(Level level, BlockPos pos, LivingEntity entity) {
        Block block = self().getBlock();
        if (block instanceof IBlockExtension ext) {
            ext.playFallSound(self(), level, pos, entity);
        }
        else {
            SoundType sound = self().getSoundType();
            // The fallback halves the volume and scales pitch by 0.75: a sound type with volume
            // 1.0 and pitch 1.0 plays at 0.5 and 0.75.
            entity.playSound(sound.getFallSound(), sound.getVolume() * 0.5f, sound.getPitch() * 0.75f);
        }
    }

    default void playStepSound(Level level, BlockPos pos, Entity entity, float volumeMultiplier, float pitchMultiplier) {
        Block block = self().getBlock();
        if (block instanceof IBlockExtension ext) {
            ext.playStepSound(self(), level, pos, entity, volumeMultiplier, pitchMultiplier);
        }
        else {
            SoundType sound = self().getSoundType();
            // Unlike the fall sound, both scales come from the caller's multipliers; passing 1.0
            // and 1.0 plays the sound type's own volume and pitch.
            entity.playSound(sound.getStepSound(), sound.getVolume() * volumeMultiplier, sound.getPitch() * pitchMultiplier);
        }
    }

    default void onBlockStateChange(LevelReader level, BlockPos pos, BlockState oldState, BlockState newState) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            // This state is not passed; the block gets only the old and new states, and blocks
            // without the extension do nothing.
            ext.onBlockStateChange(level, pos, oldState, newState);
        }
    }

    default boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState neighborState, Direction dir) {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            // Arguments are reordered for the block: level and position come first, then this
            // state, then the neighbor state.
            return ext.hidesNeighborFace(level, pos, self, neighborState, dir);
        }
        return false;
    }

    default boolean supportsExternalFaceHiding() {
        BlockState self = self();
        Block block = self.getBlock();
        if (block instanceof IBlockExtension ext) {
            return ext.supportsExternalFaceHiding(self);
        }
        // Blocks without the extension allow external face hiding, while hidesNeighborFace returns
        // false for them.
        return true;
    }

    // endregion
}
