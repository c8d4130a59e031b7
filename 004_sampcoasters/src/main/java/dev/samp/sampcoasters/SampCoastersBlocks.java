/*
 * Registers the anchorpoint and red balloon blocks and their block-entity types in static
 * initialisers, so calling register() is enough to run them. The public suppliers only hand back
 * the registered objects. Field order matters: each block must be registered before the
 * block-entity type that names it as its valid block is built, or that type would capture null.
 */
package dev.samp.sampcoasters;

import dev.samp.sampcoasters.balloon.BalloonBlock;
import dev.samp.sampcoasters.balloon.BalloonBlockEntity;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The mod's blocks and block-entity types, registered when this class loads.
 */
public final class SampCoastersBlocks {
    /**
     * The block's properties carry the same key it is registered under.
     */
    private static final Block ANCHORPOINT_BLOCK = Registry.register(BuiltInRegistries.BLOCK, SampCoasters.id("anchorpoint"),
            new CoasterAnchorpointBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, SampCoasters.id("anchorpoint")))));
    /**
     * Only the anchorpoint block may carry this block entity type.
     */
    private static final BlockEntityType<CoasterAnchorpointBlockEntity> ANCHORPOINT_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            SampCoasters.id("anchorpoint"), new BlockEntityType<>(CoasterAnchorpointBlockEntity::new, Set.of(ANCHORPOINT_BLOCK)));
    private static final Block BALLOON_BLOCK = Registry.register(BuiltInRegistries.BLOCK, SampCoasters.id("red_balloon"),
            new BalloonBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, SampCoasters.id("red_balloon")))));
    /**
     * Only the balloon block may carry this block entity type.
     */
    private static final BlockEntityType<BalloonBlockEntity> BALLOON_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            SampCoasters.id("red_balloon"), new BlockEntityType<>(BalloonBlockEntity::new, Set.of(BALLOON_BLOCK)));
    /**
     * The suppliers read fields that are already set once the class has loaded.
     */
    public static final Supplier<Block> ANCHORPOINT = () -> ANCHORPOINT_BLOCK;
    public static final Supplier<BlockEntityType<CoasterAnchorpointBlockEntity>> ANCHORPOINT_BE = () -> ANCHORPOINT_TYPE;
    public static final Supplier<Block> RED_BALLOON = () -> BALLOON_BLOCK;
    public static final Supplier<BlockEntityType<BalloonBlockEntity>> BALLOON_BE = () -> BALLOON_TYPE;

    private SampCoastersBlocks() {
    }

    /** Loads the class, which registers the blocks. */
    static void register() {
    }
}
