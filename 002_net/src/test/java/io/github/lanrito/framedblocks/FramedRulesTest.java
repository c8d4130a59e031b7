package io.github.lanrito.framedblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import io.github.lanrito.framedblocks.common.FBContent;
import io.github.lanrito.framedblocks.common.particle.BlockOverlayParticleOptions;
import io.github.lanrito.framedblocks.common.particle.FluidParticleOptions;
import io.github.lanrito.framedblocks.common.util.FabricContentFilter;
import io.github.lanrito.framedblocks.mixinutil.LeashFrictionContext;
import io.github.lanrito.framedblocks.mixinutil.LightPropertiesHelper;

import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.model.BlockStateModelLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the framed-block jobs rest on, grouped per class. */
class FramedRulesTest
{
    @BeforeAll
    static void start() throws Exception
    {
        FramedJobsTest.start();
    }

    static Block plain(BlockBehaviour.Properties properties)
    {
        return new Block(properties);
    }

    @Test
    void blockExtensionDefaultsGiveVanillaBehaviourForEveryBlock()
    {
        BlockState state = plain(BlockBehaviour.Properties.of().strength(1.0F, 6.0F).lightLevel(s -> 3)).defaultBlockState();
        ServerLevel level = FramedJobsTest.levelWith(state.getBlock());
        IBlockStateExtension ext = (IBlockStateExtension) state;
        LivingEntity entity = new LivingEntity(null, level) {};
        assertEquals(0.6F, ext.getFriction(level, FramedJobsTest.BELOW, entity));
        assertEquals(6.0F, ext.getExplosionResistance(level, FramedJobsTest.BELOW, null));
        assertEquals(3, ext.getLightEmission(level, FramedJobsTest.BELOW));
        assertFalse(ext.hasDynamicLightEmission());
        assertTrue(ext.canEntityDestroy(level, FramedJobsTest.BELOW, entity));
        assertFalse(ext.isFlammable(level, FramedJobsTest.BELOW, Direction.UP));
        assertFalse(ext.isFireSource(level, FramedJobsTest.BELOW, Direction.UP));
        assertFalse(ext.addLandingEffects(level, FramedJobsTest.BELOW, state, entity, 10));
        assertNull(ext.getBeaconColorMultiplier(level, FramedJobsTest.BELOW, BlockPos.ZERO));
        assertTrue(ext.supportsExternalFaceHiding());
    }

    @Test
    void leashFrictionOverrideSkipsOtherBlocksAndResetsAfterAThrow()
    {
        FramedJobsTest.TestFramedBlock framed = new FramedJobsTest.TestFramedBlock();
        Block broken = new FramedJobsTest.TestFramedBlock()
        {
            @Override
            public float getFriction(BlockState state, LevelReader level, BlockPos pos, Entity entity)
            {
                throw new IllegalStateException("broken");
            }
        };
        ServerLevel level = FramedJobsTest.levelWith(framed);
        LivingEntity entity = new LivingEntity(null, level) {};
        try
        {
            LeashFrictionContext.set(framed.defaultBlockState(), FramedJobsTest.BELOW, entity);
            assertEquals(0.6F, broken.getFriction());
            LeashFrictionContext.set(broken.defaultBlockState(), FramedJobsTest.BELOW, entity);
            assertThrows(IllegalStateException.class, broken::getFriction);
            assertFalse(LeashFrictionContext.isEvaluating());
        }
        finally
        {
            LeashFrictionContext.clear();
        }
    }

    @Test
    void blockStateDefinitionTypeRules()
    {
        Map<BlockState, ?> models = FramedJobsTest.loadBlockStates(Map.of(
                "test:bad_type", "{\"definition_type\":\"Bad Type\"}",
                "test:both_keys", "{\"neoforge:definition_type\":\"framedblocks:test\",\"definition_type\":\"x:unknown\",\"base_model\":{},\"variants\":{}}"));
        assertTrue(BlockStateModelLoader.LOG.stream().anyMatch(line -> line.endsWith(": Invalid blockstate definition type: Bad Type")));
        assertEquals(FramedJobsTest.CUSTOM, models.get(FramedJobsTest.state("test:both_keys")));
        assertEquals(JsonParser.parseString("{\"base_model\":{},\"variants\":{}}"), FramedJobsTest.SEEN.get(FramedJobsTest.SEEN.size() - 1));
    }

    @Test
    void contentFilterMatchesThePathAndAllowsToolsAsItemsOnly()
    {
        assertTrue(FabricContentFilter.isAllowedBlock(Identifier.parse("other:framed_cube")));
        assertFalse(FabricContentFilter.isAllowedBlock(Identifier.parse("framedblocks:framed_hammer")));
        assertTrue(FabricContentFilter.isAllowedItem(Identifier.parse("framedblocks:framed_hammer")));
        assertFalse(FabricContentFilter.isAllowedItem(Identifier.parse("framedblocks:stone")));
    }

    @Test
    void lightPropertiesDifferByDampeningShapeOcclusionThenEmission()
    {
        BlockState solid = plain(BlockBehaviour.Properties.of()).defaultBlockState();
        BlockState glass = plain(BlockBehaviour.Properties.of().noOcclusion()).defaultBlockState();
        BlockState slab = new Block(BlockBehaviour.Properties.of().noOcclusion())
        {
            @Override
            protected boolean useShapeForLightOcclusion(BlockState state)
            {
                return true;
            }
        }.defaultBlockState();
        BlockState framed = new FramedJobsTest.TestFramedBlock().defaultBlockState();
        BlockState dark = plain(BlockBehaviour.Properties.of()).defaultBlockState();
        ServerLevel level = FramedJobsTest.levelWith(solid.getBlock());
        assertFalse(LightPropertiesHelper.hasDifferentLightProperties(level, BlockPos.ZERO, solid, solid));
        assertTrue(LightPropertiesHelper.hasDifferentLightProperties(level, BlockPos.ZERO, solid, glass));
        assertTrue(LightPropertiesHelper.hasDifferentLightProperties(level, BlockPos.ZERO, glass, slab));
        assertTrue(LightPropertiesHelper.hasDifferentLightProperties(level, BlockPos.ZERO, dark, framed));
        assertFalse(LightPropertiesHelper.hasDifferentLightProperties(level, new BlockPos(1, 0, 0), dark, framed));
    }

    @Test
    void particleOptionsGoThroughTheirCodecs()
    {
        Fluid lava = Registry.register(BuiltInRegistries.FLUID, "framedblocks:test_lava", new Fluid(() -> Items.AIR));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        FluidParticleOptions.STREAM_CODEC.encode(buf, new FluidParticleOptions(lava));
        BlockOverlayParticleOptions.STREAM_CODEC.encode(buf, new BlockOverlayParticleOptions(FBContent.BLOCK_FRAMED_CUBE));
        assertEquals(lava, FluidParticleOptions.STREAM_CODEC.decode(buf).fluid());
        assertEquals(FBContent.BLOCK_FRAMED_CUBE.value(), BlockOverlayParticleOptions.STREAM_CODEC.decode(buf).overlay().value());
        assertEquals(List.of(lava, FBContent.BLOCK_FRAMED_CUBE.value()), List.of(
                FluidParticleOptions.CODEC.decode(JsonParser.parseString("{\"fluid\":\"framedblocks:test_lava\"}").getAsJsonObject()).fluid(),
                BlockOverlayParticleOptions.CODEC.decode(JsonParser.parseString("{\"overlay\":\"framedblocks:framed_cube\"}").getAsJsonObject()).overlay().value()));
    }
}
