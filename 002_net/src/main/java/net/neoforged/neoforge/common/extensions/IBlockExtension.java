/*
 * Supplies default answers for block queries that depend on position, direction or entity. Each
 * default falls back to the block's or state's plain value, or to a neutral constant. Some
 * defaults delegate: isFlammable asks getFlammability, and getFriction and getExplosionResistance
 * go through self() to the plain Block getters. An implementer overrides single methods, and the
 * rest keep vanilla's result.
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

/**
 * Position- and entity-aware block behaviour. Every Block implements it (MixinBlock), so each default gives vanilla's
 * behaviour; framed blocks and other mods' blocks override what they change.
 */
public interface IBlockExtension {
    /**
     * The cast holds only when the implementer is a Block; any other implementer would throw
     * ClassCastException from the defaults that call this.
     */
    private Block self() {
        return (Block) this;
    }

    /**
     * False by default; the test block returns true together with a getLightEmission that varies
     * by position.
     */
    default boolean hasDynamicLightEmission(BlockState state) {
        return false;
    }

    default int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return state.getLightEmission();
    }

    /**
     * Ignores position and entity and returns the block's plain friction, so only an override
     * makes friction depend on location.
     */
    default float getFriction(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return self().getFriction();
    }

    default float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return self().getExplosionResistance();
    }

    /**
     * Derived from getFlammability, so overriding only that method changes this answer too; a
     * flammability of 0 means not flammable.
     */
    default boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return getFlammability(state, level, pos, direction) > 0;
    }

    default int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    default int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    default boolean ignitedByLava(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return state.ignitedByLava();
    }

    /**
     * True when the state is in the dimension's infiniburn block tag, so which blocks burn forever
     * depends on the dimension type.
     */
    default boolean isFireSource(BlockState state, LevelReader level, BlockPos pos, Direction direction) {
        return state.is(level.dimensionType().infiniburn());
    }

    /**
     * DEFAULT answers neither yes nor no.
     */
    default TriState canSustainPlant(BlockState state, BlockGetter level, BlockPos soilPosition, Direction facing, BlockState plant) {
        return TriState.DEFAULT;
    }

    default boolean shouldDisplayFluidOverlay(BlockState state, BlockAndLightGetter level, BlockPos pos, FluidState fluidState) {
        return false;
    }

    default boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) {
        return true;
    }

    default @Nullable Integer getBeaconColorMultiplier(BlockState state, LevelReader level, BlockPos pos, BlockPos beaconPos) {
        return null;
    }

    /** True when the block spawned its own running particles (vanilla's are then skipped). */
    default boolean addRunningEffects(BlockState state, Level level, BlockPos pos, Entity entity) {
        return false;
    }

    /** True when the block spawned its own landing particles (vanilla's are then skipped). */
    default boolean addLandingEffects(BlockState state, ServerLevel level, BlockPos pos, BlockState sameState, LivingEntity entity, int numberOfParticles) {
        return false;
    }

    default void playFallSound(BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        SoundType sound = state.getSoundType();
        // Fall sounds play at half the sound type's volume and three quarters of its pitch; a type
        // with volume 1.0 and pitch 1.0 gives 0.5 and 0.75.
        entity.playSound(sound.getFallSound(), sound.getVolume() * 0.5f, sound.getPitch() * 0.75f);
    }

    default void playStepSound(BlockState state, Level level, BlockPos pos, Entity entity, float volumeMultiplier, float pitchMultiplier) {
        SoundType sound = state.getSoundType();
        // Unlike the fall sound, the scaling here comes from the caller's multipliers.
        entity.playSound(sound.getStepSound(), sound.getVolume() * volumeMultiplier, sound.getPitch() * pitchMultiplier);
    }

    default void onBlockStateChange(LevelReader level, BlockPos pos, BlockState oldState, BlockState newState) {
    }

    default boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
        return false;
    }

    default boolean supportsExternalFaceHiding(BlockState state) {
        return true;
    }
}
