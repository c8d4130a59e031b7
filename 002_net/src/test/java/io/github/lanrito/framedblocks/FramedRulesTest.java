/*
 * Checks rules of the framed-block code through JUnit: the defaults of the NeoForge block-state
 * extension, the leash friction context, parsing of blockstate definition types and the Fabric
 * content filter. Shared setup runs once through FramedBlocksTest.start. Each test then builds its
 * own blocks, level and entities with FramedBlocksTest helpers. The friction test clears
 * LeashFrictionContext in a finally block whatever its assertions do.
 */
package io.github.lanrito.framedblocks;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import io.github.lanrito.framedblocks.common.util.FabricContentFilter;
import io.github.lanrito.framedblocks.mixinutil.LeashFrictionContext;
import java.util.Map;
import net.minecraft.client.resources.model.BlockStateModelLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;
import org.junit.jupiter.api.*;

/** The rules the framed-block code follows, grouped per class. */
class FramedRulesTest
{
    /**
     * The tests below call FramedBlocksTest helpers, so its start must run once before any of
     * them.
     */
    @BeforeAll
    static void start() throws Exception
    {
        FramedBlocksTest.start();
    }

    @Test
    void blockExtensionDefaultsGiveVanillaBehaviourForEveryBlock()
    {
        // A plain block with light level 3 and no overrides, so the expected values are the
        // vanilla ones: friction 0.6, and emission 3 read back from the properties lambda.
        BlockState state = new Block(BlockBehaviour.Properties.of().lightLevel(s -> 3)).defaultBlockState();
        ServerLevel level = FramedBlocksTest.levelWith(state.getBlock());
        IBlockStateExtension ext = (IBlockStateExtension) state;
        // The empty body is needed to create an instance of LivingEntity; only its identity is
        // used by the calls below.
        LivingEntity entity = new LivingEntity(null, level) {};
        assertEquals(0.6F, ext.getFriction(level, FramedBlocksTest.BELOW, entity));
        assertEquals(3, ext.getLightEmission(level, FramedBlocksTest.BELOW));
        assertFalse(ext.hasDynamicLightEmission());
        assertTrue(ext.canEntityDestroy(level, FramedBlocksTest.BELOW, entity));
        // The 10 is the particle count passed in; false is expected, meaning the default does not
        // claim the landing effect for itself.
        assertFalse(ext.addLandingEffects(level, FramedBlocksTest.BELOW, state, entity, 10));
    }

    @Test
    void leashFrictionOverrideSkipsOtherBlocksAndResetsAfterAThrow()
    {
        FramedBlocksTest.TestFramedBlock framed = new FramedBlocksTest.TestFramedBlock();
        // A framed block whose own friction override throws, so the test can tell whether the
        // context path calls into it.
        Block broken = new FramedBlocksTest.TestFramedBlock()
        {
            @Override
            public float getFriction(BlockState state, LevelReader level, BlockPos pos, Entity entity)
            {
                throw new IllegalStateException("broken");
            }
        };
        ServerLevel level = FramedBlocksTest.levelWith(framed);
        LivingEntity entity = new LivingEntity(null, level) {};
        try
        {
            // While the context names the well-behaved block, the no-argument getFriction of the
            // broken block must return 0.6 without throwing.
            LeashFrictionContext.set(framed.defaultBlockState(), FramedBlocksTest.BELOW, entity);
            assertEquals(0.6F, broken.getFriction());
            // Once the context names the broken block, its exception must reach the caller, and
            // isEvaluating must be false afterwards, so the flag is reset on the failing path too.
            LeashFrictionContext.set(broken.defaultBlockState(), FramedBlocksTest.BELOW, entity);
            assertThrows(IllegalStateException.class, broken::getFriction);
            assertFalse(LeashFrictionContext.isEvaluating());
        }
        finally
        {
            // Runs even when an assertion fails, so no later test starts with this context set.
            LeashFrictionContext.clear();
        }
    }

    @Test
    void blockStateDefinitionTypeRules()
    {
        // Two blockstate files: one whose definition_type is not a valid identifier, and one
        // carrying both the namespaced neoforge key and the plain key.
        Map<BlockState, ?> models = FramedBlocksTest.loadBlockStates(Map.of(
                "test:bad_type", "{\"definition_type\":\"Bad Type\"}",
                "test:both_keys", "{\"neoforge:definition_type\":\"framedblocks:test\",\"definition_type\":\"x:unknown\",\"base_model\":{},\"variants\":{}}"));
        // The bad type is reported through the loader log, with the raw value at the end of the
        // line.
        assertTrue(BlockStateModelLoader.LOG.stream().anyMatch(line -> line.endsWith(": Invalid blockstate definition type: Bad Type")));
        // The neoforge:definition_type key wins over definition_type: the state maps to the CUSTOM
        // model and not to anything for x:unknown.
        assertEquals(FramedBlocksTest.CUSTOM, models.get(FramedBlocksTest.state("test:both_keys")));
        // The last JSON handed to the custom definition holds only base_model and variants, so
        // both type keys are removed before it is passed on.
        assertEquals(JsonParser.parseString("{\"base_model\":{},\"variants\":{}}"), FramedBlocksTest.SEEN.get(FramedBlocksTest.SEEN.size() - 1));
    }

    @Test
    void contentFilterMatchesThePathAndAllowsToolsAsItemsOnly()
    {
        // The filter goes by the path, not the namespace: other:framed_cube passes as a block,
        // framed_hammer is refused as a block but allowed as an item, and framedblocks:stone is
        // refused as an item.
        assertTrue(FabricContentFilter.isAllowedBlock(Identifier.parse("other:framed_cube")));
        assertFalse(FabricContentFilter.isAllowedBlock(Identifier.parse("framedblocks:framed_hammer")));
        assertTrue(FabricContentFilter.isAllowedItem(Identifier.parse("framedblocks:framed_hammer")));
        assertFalse(FabricContentFilter.isAllowedItem(Identifier.parse("framedblocks:stone")));
    }
}
