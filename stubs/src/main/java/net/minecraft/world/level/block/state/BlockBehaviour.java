// Stand-in for Minecraft (not the real Minecraft): the base of blocks, with their build-time properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final float friction;
    protected final float speedFactor;
    protected final float jumpFactor;
    protected final float explosionResistance;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        friction = properties.friction;
        speedFactor = properties.speedFactor;
        jumpFactor = properties.jumpFactor;
        explosionResistance = properties.explosionResistance;
    }

    /**
     * Always a full cube in this stub. In Minecraft, the default gives the block's shape when it
     * has collision and an empty shape when it does not.
     */
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    protected boolean useShapeForLightOcclusion(BlockState state) {
        return false;
    }

    protected SoundType getSoundType(BlockState state) {
        return properties.soundType;
    }

    public static class Properties {
        ResourceKey<Block> id;
        MapColor mapColor;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.STONE;
        boolean canOcclude = true;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean ignitedByLava;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties mapColor(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        /**
         * Stores the resistance as given; Minecraft raises a negative explosion resistance to
         * zero.
         */
        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }
    }
}
