/*
 * Checks the edge cases and error paths of the transfer and fluid API classes, one test per class.
 * They cover refusals of wrong or empty resources, capacity and rate limits, tank serialization,
 * bucket rules and where overflow from a player interaction goes. They also cover rollback in the
 * vanilla container wrapper and in stack item access, and codec errors. Many moves pass a null
 * transaction to apply at once; the root transactions opened here are never committed, so closing
 * them must undo their changes.
 */
package net.neoforged.neoforge;

import static net.neoforged.neoforge.ApiTest.STONE;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;
import net.neoforged.neoforge.transfer.fluid.BucketFluidHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;
import net.neoforged.neoforge.transfer.fluid.ItemAccessFluidHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths of the API classes, one test per class. */
class RulesTest {
    static final FluidResource WATER = FluidResource.of(Fluids.WATER);
    static final FluidResource LAVA = FluidResource.of(Fluids.LAVA);

    @Test
    void itemStacksHandlerFillsOnlyTheRoomLeftAndRefusesOtherOrEmptyResources() {
        ItemStacksResourceHandler items = new ItemStacksResourceHandler(1);
        items.set(0, ItemResource.of(STONE), 60);
        // With 60 of 64 present, only 4 of 10 fit, and then none at all.
        assertEquals(4, items.insert(0, ItemResource.of(STONE), 10, null));
        assertEquals(0, items.insert(0, ItemResource.of(STONE), 1, null));
        // A different item and EMPTY are both refused on insert, and extracting an item the slot
        // does not hold gives 0.
        assertEquals(0, items.insert(0, ItemResource.of(Items.BUCKET), 1, null));
        assertEquals(0, items.insert(0, ItemResource.EMPTY, 1, null));
        assertEquals(0, items.extract(0, ItemResource.of(Items.BUCKET), 1, null));
    }

    @Test
    void fluidStacksHandlerHoldsOneFluidPerTankAndSavesItsTanks() {
        FluidStacksResourceHandler tanks = new FluidStacksResourceHandler(2, 1000);
        // Tank 1 takes 1000 of the 1500 water, then refuses lava both in and out; EMPTY extracts
        // 300 of the water, leaving 700.
        assertEquals(1000, tanks.insert(1, WATER, 1500, null));
        assertEquals(0, tanks.insert(1, LAVA, 100, null));
        assertEquals(0, tanks.extract(1, LAVA, 100, null));
        assertEquals(300, tanks.extract(1, FluidResource.EMPTY, 300, null));
        TagValueOutput out = TagValueOutput.createWithoutContext();
        tanks.serialize(out);
        FluidStacksResourceHandler loaded = new FluidStacksResourceHandler(2, 1000);
        // The 5 lava put into tank 0 before loading are gone afterwards, so deserialize replaces
        // the whole contents and tank 1 comes back as 700 water.
        loaded.insert(0, LAVA, 5, null);
        loaded.deserialize(TagValueInput.create(out.buildResult()));
        assertEquals(0, loaded.getAmountAsInt(0));
        assertEquals(WATER, loaded.getResource(1));
        assertEquals(700, loaded.getAmountAsInt(1));
    }

    @Test
    void energyHandlerLimitsEachMoveByRateAndRoom() {
        // Capacity 1000, insert rate 200, extract rate 0.
        SimpleEnergyHandler energy = new SimpleEnergyHandler(1000, 200, 0);
        for (int i = 0; i < 4; i++) {
            energy.insert(500, null);
        }
        // Four inserts of 200 fill 800, the fifth fits the last 200 and the sixth none; a zero
        // rate blocks extraction, and a negative request moves nothing.
        assertEquals(200, energy.insert(500, null));
        assertEquals(0, energy.insert(500, null));
        assertEquals(0, energy.extract(10, null));
        assertEquals(0, energy.insert(-5, null));
    }

    @Test
    void bucketHandlerFillsOnlyAnEmptyBucketAndDrainsOnlyItsOwnFluid() {
        ItemAccess water = ItemAccess.forStack(new ItemStack(Items.WATER_BUCKET));
        BucketFluidHandler handler = new BucketFluidHandler(water);
        // A full water bucket takes no more water, gives up no lava, and stays a water bucket.
        assertEquals(0, handler.insert(0, WATER, 81000, null));
        assertEquals(0, handler.extract(0, LAVA, 81000, null));
        assertTrue(water.getStack().is(Items.WATER_BUCKET));
        // An empty bucket refuses EMPTY as the resource.
        assertEquals(0, new BucketFluidHandler(ItemAccess.forStack(new ItemStack(Items.BUCKET))).insert(0, FluidResource.EMPTY, 81000, null));
    }

    @Test
    void playerItemAccessFillsTheHandThenTheInventoryThenTheGround() {
        ServerPlayer player = ApiTest.player();
        // All 36 inventory slots hold water buckets, so stone can only go to the hand or the
        // ground.
        for (int i = 0; i < 36; i++) {
            player.getInventory().setItem(i, new ItemStack(Items.WATER_BUCKET));
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(STONE, 60));
        // Of 10 stones added to 60 in hand, 4 top the hand up to 64 and the other 6 are dropped as
        // an item entity, yet insert still reports all 10.
        assertEquals(10, ItemAccess.forPlayerInteraction(player, InteractionHand.MAIN_HAND).insert(ItemResource.of(STONE), 10, null));
        assertEquals(64, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(6, ((ItemEntity) player.level().getAllEntities().get(0)).getItem().getCount());
    }

    @Test
    void vanillaContainerWrapperKeepsThePlaceRuleAndUndoesUncommittedChanges() {
        // Only slot 0 accepts items, so the wrapper must refuse slot 1.
        SimpleContainer container = new SimpleContainer(2) {
            @Override
            public boolean canPlaceItem(int slot, ItemStack stack) {
                return slot == 0;
            }
        };
        ResourceHandler<ItemResource> wrapper = VanillaContainerWrapper.of(container);
        assertEquals(0, wrapper.insert(1, ItemResource.of(STONE), 5, null));
        try (Transaction tx = Transaction.openRoot()) {
            // None of these transactions commit: the first insert of 5 leaves slot 0 empty.
            assertEquals(5, wrapper.insert(0, ItemResource.of(STONE), 5, tx));
        }
        assertTrue(container.getItem(0).isEmpty());
        assertEquals(5, wrapper.insert(0, ItemResource.of(STONE), 5, null));
        try (Transaction tx = Transaction.openRoot()) {
            // After a direct insert of 5, the uncommitted insert of 3 and the uncommitted extract
            // of 5 both leave the count at 5.
            assertEquals(3, wrapper.insert(0, ItemResource.of(STONE), 3, tx));
        }
        assertEquals(5, container.getItem(0).getCount());
        try (Transaction tx = Transaction.openRoot()) {
            assertEquals(5, wrapper.extract(0, ItemResource.of(STONE), 10, tx));
        }
        assertEquals(5, container.getItem(0).getCount());
    }

    @Test
    void stackItemAccessAndItsFluidTankSeeEarlierChangesAndUndoUncommittedOnes() {
        ItemAccess stones = ItemAccess.forStack(new ItemStack(STONE, 10));
        // A tank of capacity 4000 stored on a single STONE stack under a data component type
        // created here.
        ItemAccessFluidHandler tank = new ItemAccessFluidHandler(ItemAccess.forStack(new ItemStack(STONE)), new DataComponentType<>(null), 4000);
        try (Transaction tx = Transaction.openRoot()) {
            // Later calls see earlier uncommitted ones: 6 then the remaining 4 of 10 stones, and
            // 3000 then 1000 water up to the 4000 capacity.
            assertEquals(6, stones.extract(ItemResource.of(STONE), 6, tx));
            assertEquals(4, stones.extract(ItemResource.of(STONE), 6, tx));
            assertEquals(3000, tank.insert(0, WATER, 3000, tx));
            assertEquals(1000, tank.insert(0, WATER, 3000, tx));
        }
        // Closing without commit restores the 10 stones and the empty tank.
        assertEquals(10, stones.getAmountAsInt());
        assertEquals(0, tank.getAmountAsLong(0));
    }

    @Test
    void fluidContentClampsAmountsAndItsCodecReportsBadInput() {
        // A negative amount is clamped to 0.
        assertEquals(0, new SimpleFluidContent(Fluids.WATER, -5).getAmount());
        // A missing amount makes parsing fail, and an unknown fluid id is named in the error
        // message.
        assertTrue(SimpleFluidContent.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"fluid\":\"minecraft:water\"}")).isError());
        String message = SimpleFluidContent.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"fluid\":\"x:nope\",\"amount\":1}")).error().orElseThrow().message();
        assertTrue(message.contains("x:nope"), message);
    }
}
