/*
 * Launches the game once, then drives each framed-block behaviour through the game code that
 * normally triggers it, comparing a test framed block with a plain Block. TestFramedBlock
 * overrides friction, fall sound, landing effects, entity destruction and light. Its mutable
 * fields let a test switch answers and read back what the game passed in. Helpers build a level
 * with one block under the origin, place an entity standing on it, and load blockstate JSON
 * through the model loader. Later tests check particle creation, applied accessor mixins,
 * registered content and the reentrancy guards.
 */
package io.github.lanrito.framedblocks;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.*;
import host.launch.Launcher;
import io.github.lanrito.framedblocks.api.block.IFramedBlock;
import io.github.lanrito.framedblocks.client.render.particle.*;
import io.github.lanrito.framedblocks.common.FBContent;
import io.github.lanrito.framedblocks.common.particle.*;
import io.github.lanrito.framedblocks.mixin.*;
import io.github.lanrito.framedblocks.mixin.client.AccessorModelManager;
import io.github.lanrito.framedblocks.mixinutil.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.RegisterBlockStateModels;
import net.neoforged.neoforge.client.model.block.CustomBlockModelDefinition;
import net.neoforged.neoforge.common.extensions.IBlockExtension;
import org.junit.jupiter.api.*;

/** One test per thing the framed-block code does, each started where the game starts it. */
class FramedBlocksTest
{
    /**
     * The block under an entity placed by on(), whose feet are at y 64.
     */
    static final BlockPos BELOW = new BlockPos(0, 63, 0);
    /**
     * Filled once by Launcher.launch() before any test runs; it is keyed by mod id, and each list
     * holds the lines recorded during start.
     */
    static Map<String, List<String>> report;

    /** A framed block as another mod writes one: its friction, fall sound, landing effects, griefing and light are its own. */
    static class TestFramedBlock extends Block implements IFramedBlock, IBlockExtension
    {
        boolean ownLandingEffects;
        boolean destroyable;
        /**
         * Stays -1 until addLandingEffects runs, then holds the particle count the game passed in.
         */
        int landingCount = -1;

        TestFramedBlock() { super(BlockBehaviour.Properties.of()); }

        /**
         * 0.42 differs from the plain block's 0.6, so each friction assertion shows which method
         * the game used.
         */
        @Override
        public float getFriction(BlockState state, LevelReader level, BlockPos pos, Entity entity) { return 0.42F; }

        @Override
        public void playFallSound(BlockState state, Level level, BlockPos pos, LivingEntity entity) { entity.playSound(SoundEvents.CHAIN_PLACE, 1.0F, 1.0F); }

        @Override
        public boolean addLandingEffects(BlockState state, ServerLevel level, BlockPos pos, BlockState sameState, LivingEntity entity, int count)
        {
            landingCount = count;
            return ownLandingEffects;
        }

        @Override
        public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return destroyable; }

        @Override
        public boolean hasDynamicLightEmission(BlockState state) { return true; }

        /**
         * Emits 5 only at x 0, so two equal states at different positions give different light.
         */
        @Override
        public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return pos.getX() == 0 ? 5 : 0; }
    }

    @BeforeAll
    static void start() throws Exception
    {
        report = Launcher.launch();
    }

    static ServerLevel levelWith(Block below)
    {
        ServerLevel level = new ServerLevel(new MinecraftServer());
        // Flag 3 places the block with neighbour updates and a client update.
        level.setBlock(BELOW, below.defaultBlockState(), 3);
        return level;
    }

    /** The entity standing on the block below, moving along x. */
    static <T extends Entity> T on(T entity)
    {
        // Puts the feet on the top face of BELOW with a velocity of 0.1 along x, so friction shows
        // up directly in the next x velocity.
        entity.setPos(0.5, 64.0, 0.5);
        entity.setOnGround(true);
        entity.setDeltaMovement(0.1, 0.0, 0.0);
        return entity;
    }

    @Test
    void entitiesOnFramedBlocksGetTheStateFriction()
    {
        for (Block block : List.of(new TestFramedBlock(), new Block(BlockBehaviour.Properties.of())))
        {
            ServerLevel level = levelWith(block);
            // 0.6 is the friction of a block with default properties.
            float f = block instanceof IFramedBlock ? 0.42F : 0.6F;
            LivingEntity living = on(new LivingEntity(null, level) {});
            living.travel(Vec3.ZERO);
            // A living entity's new velocity is velocity times friction times 0.91: on the framed
            // block 0.1 * 0.42 * 0.91 = 0.03822, on the plain one 0.0546.
            assertEquals(0.1 * f * 0.91F, living.getDeltaMovement().x, 1e-6);
            ItemEntity item = on(new ItemEntity(level, ItemStack.EMPTY));
            item.tick();
            // Items and experience orbs use 0.98 instead, for example 0.1 * 0.42 * 0.98 = 0.04116.
            assertEquals(0.1 * f * 0.98F, item.getDeltaMovement().x, 1e-6);
            ExperienceOrb orb = on(new ExperienceOrb(level, 0, 0, 0, 3));
            orb.tick();
            assertEquals(0.1 * f * 0.98F, orb.getDeltaMovement().x, 1e-6);
            // A boat's ground friction is the block friction itself, with no extra factor.
            assertEquals(f, on(new AbstractBoat(level)).getGroundFriction(), 1e-6);
        }
    }

    @Test
    void leashContextGivesThePositionAwareFriction()
    {
        TestFramedBlock framed = new TestFramedBlock();
        LeashFrictionContext.set(framed.defaultBlockState(), BELOW, new LivingEntity(null, levelWith(framed)) {});
        // While the context is set, plain getFriction answers with the state-aware 0.42; once the
        // context is cleared it falls back to the default 0.6.
        assertEquals(0.42F, framed.getFriction());
        LeashFrictionContext.clear();
        assertEquals(0.6F, framed.getFriction());
    }

    @Test
    void fallOntoAFramedBlockPlaysItsSoundOnce()
    {
        ServerLevel level = levelWith(new TestFramedBlock());
        on(new LivingEntity(null, level) {}).playBlockFallSound();
        // Exactly one sound shows that the framed block's own fall sound replaced vanilla's rather
        // than playing beside it.
        assertEquals(1, level.sounds().size());
        assertEquals(SoundEvents.CHAIN_PLACE, level.sounds().get(0).sound());

        ServerLevel plain = levelWith(new Block(BlockBehaviour.Properties.of()));
        on(new LivingEntity(null, plain) {}).playBlockFallSound();
        // A plain block still gets vanilla's fall sound from its default stone sound type.
        assertEquals(SoundEvents.STONE_FALL, plain.sounds().get(0).sound());
    }

    @Test
    void landingEffectsOfAFramedBlockReplaceVanillaParticles()
    {
        for (boolean own : new boolean[] { true, false })
        {
            TestFramedBlock framed = new TestFramedBlock();
            framed.ownLandingEffects = own;
            ServerLevel level = levelWith(framed);
            LivingEntity living = on(new LivingEntity(null, level) {});
            living.fallDistance = 5.0;
            living.checkFallDamage(0.0, true, framed.defaultBlockState(), BELOW);
            // The count reaches the block whatever it returns; a fall distance of 5 gives 80.
            assertEquals(80, framed.landingCount);
            // Returning true suppresses the single vanilla particle send; returning false keeps
            // it.
            assertEquals(own ? 0 : 1, level.sentParticles.size());
        }
    }

    @Test
    void doorBreakingZombieAndDragonLeaveARefusingBlock()
    {
        TestFramedBlock framed = new TestFramedBlock();
        ServerLevel level = levelWith(framed);
        Mob zombie = new Mob(null, level) {};
        // The zombie stands inside BELOW, so canUse depends on the framed block's answer.
        zombie.setPos(0.5, 63.0, 0.5);
        // canUse follows canEntityDestroy: it is refused while destroyable is false, allowed once
        // it is true, and refused again when mob griefing is off.
        assertFalse(new BreakDoorGoal(zombie).canUse());
        framed.destroyable = true;
        assertTrue(new BreakDoorGoal(zombie).canUse());
        level.getGameRules().set(GameRules.MOB_GRIEFING, false, level.getServer());
        assertFalse(new BreakDoorGoal(zombie).canUse());

        framed.destroyable = false;
        ServerLevel end = levelWith(framed);
        end.setBlock(BELOW.above(), new Block(BlockBehaviour.Properties.of()).defaultBlockState(), 3);
        // The box spans the framed block and the plain block above it. checkWalls reports a hit,
        // removes the plain block and leaves the framed block, which refuses the dragon.
        assertTrue(new EnderDragon(end).checkWalls(end, new AABB(0, 63, 0, 0, 64, 0)));
        assertEquals(framed, end.getBlockState(BELOW).getBlock());
        assertTrue(end.getBlockState(BELOW.above()).isAir());
    }

    @Test
    void chunkReportsPositionDependentLightSources()
    {
        TestFramedBlock framed = new TestFramedBlock();
        BlockState lamp = new Block(BlockBehaviour.Properties.of().lightLevel(state -> 7)).defaultBlockState();
        ChunkAccess chunk = new ChunkAccess();
        chunk.setBlockState(new BlockPos(0, 1, 0), framed.defaultBlockState());
        chunk.setBlockState(new BlockPos(1, 1, 0), framed.defaultBlockState());
        chunk.setBlockState(new BlockPos(2, 1, 0), lamp);
        chunk.setBlockState(new BlockPos(3, 1, 0), new Block(BlockBehaviour.Properties.of()).defaultBlockState());
        List<BlockPos> sources = new ArrayList<>();
        chunk.findBlockLightSources((pos, state) -> sources.add(pos));
        // Only x 0 and the lamp at x 2 are sources. The framed block at x 1 has the same state as
        // x 0 but emits 0 there, and the plain block at x 3 gives no light.
        assertEquals(List.of(new BlockPos(0, 1, 0), new BlockPos(2, 1, 0)), sources);
    }

    /**
     * The model the test definition assigns, so a lookup returning it proves the custom codec
     * built that block.
     */
    static final BlockStateModel.UnbakedRoot CUSTOM = new BlockStateModel.UnbakedRoot() {};
    /**
     * Every input map the registered codec decodes, in order; the latest entry shows what the
     * loader passed in.
     */
    static final List<Object> SEEN = new ArrayList<>();

    record TestDefinition() implements CustomBlockModelDefinition
    {
        @Override
        public Map<BlockState, BlockStateModel.UnbakedRoot> instantiate(StateDefinition<Block, BlockState> states, Supplier<String> source)
        {
            Map<BlockState, BlockStateModel.UnbakedRoot> models = new HashMap<>();
            // Every possible state of the block gets the same model, and the source is ignored.
            states.getPossibleStates().forEach(state -> models.put(state, CUSTOM));
            return models;
        }
    }

    /** Registers the test definition type and the blocks, then loads the blockstate files as a resource reload does. */
    static Map<BlockState, BlockStateModel.UnbakedRoot> loadBlockStates(Map<String, String> files)
    {
        new RegisterBlockStateModels().registerDefinition(Identifier.parse("framedblocks:test"), new MapCodec<TestDefinition>()
        {
            @Override
            public <T> DataResult<TestDefinition> decode(DynamicOps<T> ops, Map<String, T> input)
            {
                // Records the input rebuilt as a single value of the given ops, so the test can
                // compare it with parsed JSON.
                SEEN.add(ops.createMap(input));
                return DataResult.success(new TestDefinition());
            }
        });
        Map<Identifier, String> byFile = new HashMap<>();
        files.forEach((block, json) -> {
            Identifier id = Identifier.parse(block);
            // Registers each id only once across calls.
            if (!BuiltInRegistries.BLOCK.containsKey(id))
            {
                Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of()));
            }
            // Maps a block id to its blockstate file, for example test:custom to
            // test:blockstates/custom.json.
            byFile.put(Identifier.fromNamespaceAndPath(id.getNamespace(), "blockstates/" + id.getPath() + ".json"), json);
        });
        // Any other file is reported as missing with an empty Optional.
        ResourceManager manager = file -> Optional.ofNullable(byFile.get(file));
        // Runnable::run runs the loading work on the calling thread, and join waits for its
        // result.
        return BlockStateModelLoader.loadBlockStates(manager, Runnable::run).join().models();
    }

    static BlockState state(String id)
    {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
    }

    @Test
    void definitionTypeKeyBuildsTheBlockWithTheRegisteredCodec()
    {
        // Three cases: a prefixed type key naming the registered codec, an unprefixed key naming
        // an unregistered type, and a file with no type key.
        Map<BlockState, BlockStateModel.UnbakedRoot> models = loadBlockStates(Map.of(
                "test:custom", "{\"neoforge:definition_type\":\"framedblocks:test\",\"variants\":{\"\":{\"model\":\"test:a\"}}}",
                "test:unknown", "{\"definition_type\":\"x:unknown\",\"variants\":{}}",
                "test:plain", "{\"variants\":{\"\":{\"model\":\"test:plain\"}}}"));
        assertEquals(CUSTOM, models.get(state("test:custom")));
        // The codec received the file's variants wrapped under base_model, without the type key.
        assertEquals(JsonParser.parseString("{\"base_model\":{\"variants\":{\"\":{\"model\":\"test:a\"}}}}"), SEEN.get(SEEN.size() - 1));
        assertTrue(BlockStateModelLoader.LOG.stream().anyMatch(line -> line.endsWith(": Unknown blockstate definition type: x:unknown")));
        // The unprefixed key is read too: the unknown type is logged and its block gets no model.
        assertNull(models.get(state("test:unknown")));
        // Without a type key the file loads as vanilla's single variant.
        assertEquals(new BlockStateModel.SingleVariant(Identifier.parse("test:plain")), models.get(state("test:plain")));
    }

    @Test
    void framedParticlesAreMadeAndAddedByTheParticleEngine()
    {
        Fluid fluid = Registry.register(BuiltInRegistries.FLUID, "framedblocks:test_fluid", new Fluid(() -> Items.AIR));
        Minecraft minecraft = Minecraft.getInstance();
        ParticleEngine engine = minecraft.particleEngine;
        // With no client level set, the engine makes no particle.
        assertNull(engine.createParticle(new FluidParticleOptions(fluid), 0, 0, 0, 0, 0, 0));
        minecraft.level = new ClientLevel();
        try
        {
            Particle drop = engine.createParticle(new FluidParticleOptions(fluid), 1, 2, 3, 0, 0, 0);
            assertInstanceOf(FluidSpriteParticle.class, drop);
            Particle overlay = engine.createParticle(new BlockOverlayParticleOptions(FBContent.BLOCK_FRAMED_CUBE), 1, 2, 3, 0, 0, 0);
            assertInstanceOf(BlockOverlayParticle.class, overlay);
            // Both particles were added to the engine in the order they were created.
            assertEquals(List.of(drop, overlay), engine.particles());
            // The fluid particle uses the fluid's still sprite, and the overlay particle uses the
            // block's own texture.
            assertEquals(List.of("framedblocks:block/test_fluid_still", "framedblocks:block/framed_cube"),
                    engine.extract().stream().map(quad -> quad.sprite().name().toString()).toList());
        }
        finally
        {
            // Reset in finally so later tests see no client level even when an assertion fails.
            minecraft.level = null;
        }
    }

    @Test
    void accessorAndInvokerMixinsApply()
    {
        // Each accessor or invoker interface must be applied to its target class.
        assertTrue(AccessorDoorInteractGoal.class.isAssignableFrom(DoorInteractGoal.class));
        assertTrue(AccessorLightEngine.class.isAssignableFrom(LightEngine.class));
        assertTrue(AccessorRemoveBlockGoal.class.isAssignableFrom(RemoveBlockGoal.class));
        assertTrue(InvokerBlockItem.class.isAssignableFrom(BlockItem.class));
        assertTrue(AccessorModelManager.class.isAssignableFrom(ModelManager.class));
    }

    @Test
    void startRegistersTheAllowedContentAndTheCreativeTab()
    {
        // The start report must include the mixin config and these registry additions; other lines
        // may appear as well.
        assertTrue(report.get("framedblocks").containsAll(List.of(
                "mixin config framedblocks.mixins.json",
                "main: registry minecraft:block +[framedblocks:framed_cube]",
                "main: registry minecraft:item +[framedblocks:framed_cube]",
                "main: registry minecraft:creative_mode_tab +[framedblocks:framed_blocks]",
                "main: registry minecraft:particle_type +[framedblocks:block_overlay_particle, framedblocks:fluid_particle]")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.parse("framedblocks:framed_blocks"));
        // Tab position and title: top row, column 7, titled by its translation key.
        assertEquals(List.of(CreativeModeTab.Row.TOP, 7, "itemGroup.framed_blocks"),
                List.of(tab.row(), tab.column(), ((MutableComponent) tab.getDisplayName()).getKey()));
        assertEquals(FBContent.BLOCK_FRAMED_CUBE.value().asItem(), tab.getIconItem().getItem());
        // The contents are built before the display items are read; the tab shows the framed cube
        // item alone.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of(BuiltInRegistries.ITEM.getValue(Identifier.parse("framedblocks:framed_cube"))),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void guardsGiveTheFallbackOnANestedCallAndResetAfterAThrow()
    {
        // Each guard runs its computation unless a call of the same guard is already running, in
        // which case it returns the fallback.
        List<BiFunction<Supplier<String>, String, String>> guards = List.of(
                (s, f) -> CollisionShapeContext.computeGuarded(s::get, f),
                (s, f) -> JumpFactorContext.computeGuarded(s::get, f),
                (s, f) -> SpeedFactorContext.computeGuarded(s::get, f),
                (s, f) -> RedstoneSignalContext.computeGuarded(s::get, f));
        for (BiFunction<Supplier<String>, String, String> guard : guards)
        {
            // The outer call computes; the inner call, made during it, gets its fallback, which
            // gives outer:fallback.
            assertEquals("outer:fallback", guard.apply(() -> "outer:" + guard.apply(() -> "inner", "fallback"), "x"));
            // An exception from the computation passes through to the caller.
            assertThrows(IllegalStateException.class, () -> guard.apply(() -> { throw new IllegalStateException(); }, "x"));
            // After the throw the guard is reset, so a fresh call computes again instead of
            // returning the fallback.
            assertEquals("again", guard.apply(() -> "again", "x"));
        }
    }
}
