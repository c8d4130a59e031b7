/*
 * Tests the NeoForge event shims that forward mod registrations to Fabric and vanilla registries.
 * Each test fires one event the way a mod would, then checks where the registration should land:
 * the block-entity type's valid blocks, Fabric's key mappings, the item tint id mapper, default
 * attributes, queued setup work, or server data reloads.
 */
package net.neoforged.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.MapCodec;
import com.twily.mythos.mixin.BlockEntityTypeAccessor;

import host.launch.DataPacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.junit.jupiter.api.Test;

class NeoForgeShimsTest {
    private static Block block() {
        return new Block(BlockBehaviour.Properties.of());
    }

    @Test
    void addBlocksExtendsTheValidBlocksThroughTheAccessorMixin() {
        Block old = block(), added = block(), other = block();
        // The type starts out valid for one block only.
        BlockEntityType<Object> type = new BlockEntityType<>((pos, state) -> new Object(), Set.of(old));

        // added is passed twice to check that duplicates are dropped.
        new BlockEntityTypeAddBlocksEvent().modify(type, added, other, added);

        Set<Block> valid = ((BlockEntityTypeAccessor) type).mythos$getValidBlocks();
        // The old block stays first and the new ones follow in argument order, each once.
        assertEquals(List.of(old, added, other), List.copyOf(valid));
        assertTrue(type.isValid(added.defaultBlockState()));
        // The set written back through the accessor cannot be changed in place.
        assertThrows(UnsupportedOperationException.class, () -> valid.add(block()));
        // A null block is expected to fail with NullPointerException rather than be stored.
        assertThrows(NullPointerException.class, () -> new BlockEntityTypeAddBlocksEvent().modify(type, (Block) null));
    }

    @Test
    void keyMappingIsRegisteredWithFabric() {
        KeyMapping key = new KeyMapping("key.mythos.test");
        new RegisterKeyMappingsEvent().register(key);
        assertTrue(KeyMappingHelper.getModdedKeyMappings().contains(key));
    }

    @Test
    void itemTintSourceCodecLandsInTheIdMapper() {
        Identifier id = Identifier.fromNamespaceAndPath("mythos", "tint");
        MapCodec<ItemTintSource> codec = new MapCodec<>() {
        };
        new RegisterColorHandlersEvent.ItemTintSources().register(id, codec);
        // The codec must be found by its id as the very same instance.
        assertSame(codec, ItemTintSources.ID_MAPPER.getValue(id));
    }

    /**
     * A bare living entity, so that an EntityType with a constructor can be built for the
     * attribute test.
     */
    static final class Golem extends LivingEntity {
        Golem(EntityType<Golem> type, Level level) {
            super(type, level);
        }
    }

    @Test
    void defaultAttributesAreRegistered() {
        EntityType<Golem> type = new EntityType<>(Golem::new);
        AttributeSupplier attributes = AttributeSupplier.builder().add("max_health", 40).build();
        new EntityAttributeCreationEvent().put(type, attributes);
        assertSame(attributes, DefaultAttributes.getSupplier(type));
    }

    @Test
    void clientSetupWorkRuns() {
        List<String> ran = new ArrayList<>();
        // The work is expected to have run by the time enqueueWork returns.
        new FMLClientSetupEvent().enqueueWork(() -> ran.add("work"));
        assertEquals(List.of("work"), ran);
    }

    @Test
    void serverReloadListenerRunsOnDataReload() {
        List<ResourceManager> reloaded = new ArrayList<>();
        new AddServerReloadListenersEvent().addListener(Identifier.fromNamespaceAndPath("mythos", "data"), reloaded::add);
        // Reloading client resources must not reach a server listener, so the list stays empty.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload(id -> Optional.empty());
        assertEquals(List.of(), reloaded);

        // A data-pack reload calls the listener once, with the server's resource manager.
        DataPacks.reload();

        assertEquals(1, reloaded.size());
        // That manager is expected to serve vanilla data, here the fishing loot table.
        assertTrue(reloaded.get(0).getResource(Identifier.withDefaultNamespace("loot_table/gameplay/fishing.json")).isPresent());
    }
}
