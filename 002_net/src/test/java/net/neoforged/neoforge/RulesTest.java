package net.neoforged.neoforge;

import static net.neoforged.neoforge.ApiJobsTest.STONE;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.transfer.*;
import net.neoforged.neoforge.transfer.access.*;
import net.neoforged.neoforge.transfer.energy.*;
import net.neoforged.neoforge.transfer.fluid.*;
import net.neoforged.neoforge.transfer.item.*;
import net.neoforged.neoforge.transfer.transaction.*;
import org.junit.jupiter.api.*;

/** The rules, branches and error paths the API jobs rest on, grouped per class. */
class RulesTest {
    static final FluidResource WATER = FluidResource.of(Fluids.WATER);
    static final FluidResource LAVA = FluidResource.of(Fluids.LAVA);

    @Nested
    class ItemStacksResourceHandlerRules {
        @Test
        void insertFillsOnlyTheRoomLeftAndRefusesOtherOrEmptyResources() {
            ItemStacksResourceHandler items = new ItemStacksResourceHandler(1);
            items.set(0, ItemResource.of(STONE), 60);
            assertEquals(4, items.insert(0, ItemResource.of(STONE), 10, null));
            assertEquals(0, items.insert(0, ItemResource.of(STONE), 1, null));
            assertEquals(0, items.insert(0, ItemResource.of(Items.BUCKET), 1, null));
            assertEquals(0, items.insert(0, ItemResource.EMPTY, 1, null));
            assertEquals(0, items.extract(0, ItemResource.of(Items.BUCKET), 1, null));
        }
    }


    @Nested
    class FluidStacksResourceHandlerRules {
        @Test
        void tankTakesOneFluidUpToItsCapacity() {
            FluidStacksResourceHandler tank = new FluidStacksResourceHandler(1, 1000);
            assertEquals(1000, tank.insert(0, WATER, 1500, null));
            assertEquals(0, tank.insert(0, WATER, 1, null));
            tank.extract(0, WATER, 300, null);
            assertEquals(0, tank.insert(0, LAVA, 100, null));
            assertEquals(0, tank.extract(0, LAVA, 100, null));
            assertEquals(700, tank.extract(0, FluidResource.EMPTY, 5000, null));
            assertEquals(100, tank.insert(0, LAVA, 100, null));
        }

        @Test
        void savedTanksLoadBackAndOthersEmpty() {
            FluidStacksResourceHandler tanks = new FluidStacksResourceHandler(2, 81000);
            tanks.insert(1, LAVA, 250, null);
            TagValueOutput out = TagValueOutput.createWithoutContext();
            tanks.serialize(out);
            FluidStacksResourceHandler loaded = new FluidStacksResourceHandler(2, 81000);
            loaded.insert(0, WATER, 5, null);
            loaded.deserialize(TagValueInput.create(out.buildResult()));
            assertEquals(0, loaded.getAmountAsInt(0));
            assertEquals(LAVA, loaded.getResource(1));
            assertEquals(250, loaded.getAmountAsInt(1));
        }
    }

    @Nested
    class TransactionRules {
        @Test
        void rollbackActionsRunOnlyWhenNotCommitted() {
            List<String> ran = new ArrayList<>();
            try (Transaction tx = Transaction.openRoot()) {
                tx.addRollbackAction(() -> ran.add("rolled back"));
            }
            try (Transaction tx = Transaction.openRoot()) {
                tx.addCommitAction(() -> ran.add("committed"));
                tx.addRollbackAction(() -> ran.add("not run"));
                tx.commit();
            }
            assertEquals(List.of("rolled back", "committed"), ran);
        }
    }

    @Nested
    class SimpleEnergyHandlerRules {
        @Test
        void ratesAndCapacityLimitEachMove() {
            SimpleEnergyHandler energy = new SimpleEnergyHandler(1000, 200, 0);
            for (int i = 0; i < 4; i++) {
                energy.insert(500, null);
            }
            assertEquals(800, energy.getAmountAsInt());
            assertEquals(200, energy.insert(500, null));
            assertEquals(0, energy.insert(500, null));
            assertEquals(0, energy.extract(10, null));
            assertEquals(0, energy.insert(-5, null));
        }
    }

    @Nested
    class BucketFluidHandlerRules {
        @Test
        void onlyAnEmptyBucketFillsAndOnlyItsOwnFluidDrains() {
            ItemAccess water = ItemAccess.forStack(new ItemStack(Items.WATER_BUCKET));
            BucketFluidHandler handler = new BucketFluidHandler(water);
            assertEquals(0, handler.insert(0, WATER, 81000, null));
            assertEquals(0, handler.extract(0, LAVA, 81000, null));
            assertEquals(0, handler.extract(0, WATER, 80999, null));
            assertTrue(water.getStack().is(Items.WATER_BUCKET));
            assertEquals(0, new BucketFluidHandler(ItemAccess.forStack(new ItemStack(Items.BUCKET))).insert(0, FluidResource.EMPTY, 81000, null));
        }
    }

    @Nested
    class ItemAccessRules {
        @Test
        void playerInsertFillsTheHandThenTheInventoryThenTheGround() {
            ServerPlayer player = ApiJobsTest.player();
            for (int i = 0; i < 36; i++) {
                player.getInventory().setItem(i, new ItemStack(Items.WATER_BUCKET));
            }
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(STONE, 60));
            assertEquals(10, ItemAccess.forPlayerInteraction(player, InteractionHand.MAIN_HAND).insert(ItemResource.of(STONE), 10, null));
            assertEquals(64, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
            ItemEntity dropped = (ItemEntity) player.level().getAllEntities().get(0);
            assertEquals(6, dropped.getItem().getCount());
        }
    }

    @Nested
    class CapabilityAndFluidContentRules {
        @Test
        void emptyStacksHaveNoCapabilityAndAmountsClampAtZero() {
            assertNull(CapabilityRegistry.getItemCapability(ItemStack.EMPTY, null, Capabilities.Fluid.ITEM));
            assertNull(CapabilityRegistry.getItemCapability(new ItemStack(STONE), null, Capabilities.Fluid.ITEM));
            assertEquals(0, new SimpleFluidContent(Fluids.WATER, -5).getAmount());
            assertTrue(new SimpleFluidContent(Fluids.WATER, 0).toStack().isEmpty());
        }

        @Test
        void codecReportsAMissingFieldOrUnknownFluid() {
            assertTrue(SimpleFluidContent.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"fluid\":\"minecraft:water\"}")).isError());
            String message = SimpleFluidContent.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"fluid\":\"x:nope\",\"amount\":1}")).error().orElseThrow().message();
            assertTrue(message.contains("x:nope"), message);
        }
    }
}
