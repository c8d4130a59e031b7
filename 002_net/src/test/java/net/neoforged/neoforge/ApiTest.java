/*
 * Exercises the NeoForge-style API classes the way a caller would. The areas covered are
 * transactional item, fluid and energy handlers; menu slots backed by a handler; bucket
 * interaction; capability lookup and the bridge to Fabric fluid storage; fluid content codecs;
 * payload delivery; client registration events; and model helpers. Tests share the STONE item,
 * registered once in the static initializer, the WATER resource, and players built over a fresh
 * server level by player(). Changes made inside a root Transaction persist only after commit, and
 * closing without commit rolls them back. Passing null as the transaction applies a move at once.
 */
package net.neoforged.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.fabricmc.fabric.api.resource.*;
import net.fabricmc.fabric.api.transfer.v1.fluid.*;
import net.fabricmc.fabric.api.transfer.v1.storage.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.chunk.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.client.renderer.item.properties.conditional.*;
import net.minecraft.client.renderer.texture.atlas.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.client.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.model.block.*;
import net.neoforged.neoforge.client.model.quad.*;
import net.neoforged.neoforge.client.network.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.model.data.*;
import net.neoforged.neoforge.network.*;
import net.neoforged.neoforge.transfer.*;
import net.neoforged.neoforge.transfer.access.*;
import net.neoforged.neoforge.transfer.energy.*;
import net.neoforged.neoforge.transfer.fluid.*;
import net.neoforged.neoforge.transfer.item.*;
import net.neoforged.neoforge.transfer.transaction.*;
import org.junit.jupiter.api.*;

/** One test per thing the NeoForge API classes do, each through the class as a caller uses it. */
public class ApiTest {
    /**
     * Registered under test:stone when the class loads; RulesTest imports this field, so both test
     * classes use the same registered item.
     */
    public static final Item STONE = Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("test", "stone"), new Item(new Item.Properties()));
    static final FluidResource WATER = FluidResource.of(Fluids.WATER);
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * Each call builds a new server and level, so each test's player starts in its own level.
     */
    public static ServerPlayer player() {
        return new ServerPlayer(new ServerLevel(new MinecraftServer()));
    }

    @Test
    void handlersApplyOnCommitAndDropOnRollback() {
        ItemStacksResourceHandler items = new ItemStacksResourceHandler(2);
        FluidStacksResourceHandler tanks = new FluidStacksResourceHandler(1, 81000);
        try (Transaction tx = Transaction.openRoot()) {
            // Stone stacks to 64: 60 fit, then only 4 of the next 100 (60 + 4 = 64).
            assertEquals(60, items.insert(0, ItemResource.of(STONE), 60, tx));
            assertEquals(4, items.insert(0, ItemResource.of(STONE), 100, tx));
            // The tank capacity is 81000: 1000 go in, then 80000 of the 100000 asked for.
            assertEquals(1000, tanks.insert(0, WATER, 1000, tx));
            assertEquals(80000, tanks.insert(0, WATER, 100000, tx));
            tx.commit();
        }
        // This root transaction is never committed, so everything extracted inside it is undone
        // when it closes.
        try (Transaction tx = Transaction.openRoot()) {
            // EMPTY matches whatever the slot holds; the second extract gets only the 24 left of
            // 64.
            assertEquals(40, items.extract(0, ItemResource.EMPTY, 40, tx));
            assertEquals(24, items.extract(0, ItemResource.EMPTY, 40, tx));
            // Committing the inner transaction only passes its 400 up to the outer one; the outer
            // close without commit still undoes it.
            try (Transaction inner = Transaction.open(tx)) {
                assertEquals(400, tanks.extract(0, WATER, 400, inner));
                inner.commit();
            }
        }
        // Amounts are back to the committed 64 and 81000.
        assertEquals(64, items.getAmountAsInt(0));
        assertEquals(81000, tanks.getAmountAsInt(0));
        // With a null transaction the move applies at once: 64 - 4 = 60.
        assertEquals(4, items.extract(0, ItemResource.of(STONE), 4, null));
        assertEquals(60, items.getAmountAsInt(0));
    }

    @Test
    void comparatorSignal() {
        ItemStacksResourceHandler items = new ItemStacksResourceHandler(2);
        items.set(0, ItemResource.of(STONE), 32);
        // 32 stones in one of two 64-stack slots is a quarter of the total room, which is expected
        // to give signal 4.
        assertEquals(4, ResourceHandlerUtil.getRedstoneSignalFromResourceHandler(items));
    }

    /**
     * Two plain slots come first, so the handler-backed slot is menu slot 2 while it reads handler
     * index 0; handler::set is how the slot writes back.
     */
    static final class Menu extends AbstractContainerMenu {
        Menu(ItemStacksResourceHandler handler) {
            super(null, 0);
            SimpleContainer other = new SimpleContainer(2);
            addSlot(new Slot(other, 0, 0, 0));
            addSlot(new Slot(other, 1, 18, 0));
            addSlot(new ResourceHandlerSlot(handler, handler::set, 0, 36, 0));
        }
    }

    @Test
    void handlerSlotAfterOtherSlotsOfAMenu() {
        ItemStacksResourceHandler handler = new ItemStacksResourceHandler(1);
        handler.set(0, ItemResource.of(STONE), 5);
        Slot slot = new Menu(handler).getSlot(2);
        assertEquals(5, slot.getItem().getCount());
        // Setting 7 through the slot and removing 3 must leave 4 in the handler, showing that slot
        // writes reach the handler.
        slot.set(new ItemStack(STONE, 7));
        assertEquals(3, slot.remove(3).getCount());
        assertEquals(4, handler.getAmountAsInt(0));
    }

    @Test
    void bucketsPourIntoAndDrainATank() {
        ServerPlayer player = player();
        FluidStacksResourceHandler tank = new FluidStacksResourceHandler(1, 81000);
        player.setItemInHand(HAND, new ItemStack(Items.WATER_BUCKET));
        // The empty tank takes the whole bucket, 81000, and the hand is left holding an empty
        // bucket.
        assertTrue(FluidUtil.interactWithFluidHandler(player, HAND, BlockPos.ZERO, tank));
        assertEquals(81000, tank.getAmountAsInt(0));
        assertTrue(player.getItemInHand(HAND).is(Items.BUCKET));

        // With 1000 drained the tank holds 80000: a full water bucket no longer fits, and there is
        // less than one bucket to fill with, so both interactions fail and the tank stays at
        // 80000.
        tank.extract(0, WATER, 1000, null);
        player.setItemInHand(HAND, new ItemStack(Items.WATER_BUCKET));
        assertFalse(FluidUtil.interactWithFluidHandler(player, HAND, BlockPos.ZERO, tank));
        player.setItemInHand(HAND, new ItemStack(Items.BUCKET, 2));
        assertFalse(FluidUtil.interactWithFluidHandler(player, HAND, BlockPos.ZERO, tank));
        assertEquals(80000, tank.getAmountAsInt(0));
        tank.insert(0, WATER, 1000, null);

        player.setItemInHand(HAND, new ItemStack(Items.BUCKET, 2));
        // From a full tank one of the two empty buckets is filled: the hand keeps 1, and the
        // filled bucket goes to inventory slot 1.
        assertTrue(FluidUtil.interactWithFluidHandler(player, HAND, BlockPos.ZERO, tank));
        assertEquals(0, tank.getAmountAsInt(0));
        assertEquals(1, player.getItemInHand(HAND).getCount());
        assertTrue(player.getInventory().getItem(1).is(Items.WATER_BUCKET));

        // In creative mode the tank is filled, but the hand still holds the water bucket.
        player.setGameMode(GameType.CREATIVE);
        player.setItemInHand(HAND, new ItemStack(Items.WATER_BUCKET));
        assertTrue(FluidUtil.interactWithFluidHandler(player, HAND, BlockPos.ZERO, tank));
        assertTrue(player.getItemInHand(HAND).is(Items.WATER_BUCKET));
        assertEquals(81000, tank.getAmountAsInt(0));
    }

    @Test
    void bucketHandlerMovesWholeBucketsOnCommit() {
        ItemAccess access = ItemAccess.forStack(new ItemStack(Items.BUCKET));
        ResourceHandler<FluidResource> bucket = new BucketFluidHandler(access);
        // Only whole buckets move: 80999 is less than 81000, so nothing is inserted.
        assertEquals(0, bucket.insert(0, WATER, 80999, null));
        try (Transaction tx = Transaction.openRoot()) {
            // Asked for 200000, the handler takes exactly 81000. A second insert in the same
            // transaction gets 0 because the bucket is already full within it. Closing without
            // commit leaves an empty bucket.
            assertEquals(81000, bucket.insert(0, WATER, 200000, tx));
            assertEquals(0, bucket.insert(0, WATER, 81000, tx));
        }
        assertTrue(access.getStack().is(Items.BUCKET));
        try (Transaction tx = Transaction.openRoot()) {
            assertEquals(81000, bucket.insert(0, WATER, 200000, tx));
            tx.commit();
        }
        assertTrue(access.getStack().is(Items.WATER_BUCKET));
        // A null-transaction extract of one bucket, matched with EMPTY, turns the committed water
        // bucket back into an empty one.
        assertEquals(81000, bucket.extract(0, FluidResource.EMPTY, 81000, null));
        assertTrue(access.getStack().is(Items.BUCKET));

        ItemAccess emptyBuckets = ItemAccess.forStack(new ItemStack(Items.BUCKET, 3));
        // A plain stack access over 3 empty buckets cannot be filled: insert returns 0 and the
        // count stays 3.
        assertEquals(0, new BucketFluidHandler(emptyBuckets).insert(0, WATER, 81000, null));
        assertEquals(3, emptyBuckets.getAmountAsInt());
        ServerPlayer player = player();
        player.setItemInHand(HAND, new ItemStack(Items.BUCKET, 3));
        // Through player-interaction access one of the 3 is filled: 2 stay in the hand, and the
        // water bucket goes to inventory slot 1.
        assertEquals(81000, new BucketFluidHandler(ItemAccess.forPlayerInteraction(player, HAND)).insert(0, WATER, 81000, null));
        assertEquals(2, player.getItemInHand(HAND).getCount());
        assertTrue(player.getInventory().getItem(1).is(Items.WATER_BUCKET));
    }

    @Test
    void energyClampsUndoesUncommittedAndSaves() {
        // Capacity 1000, at most 200 inserted and 300 extracted per call.
        SimpleEnergyHandler energy = new SimpleEnergyHandler(1000, 200, 300);
        try (Transaction tx = Transaction.openRoot()) {
            // Each call is capped by the rate on its own: two inserts of 200 make 400, then
            // extracts take 300 and the remaining 100.
            assertEquals(200, energy.insert(500, tx));
            assertEquals(200, energy.insert(500, tx));
            assertEquals(300, energy.extract(1000, tx));
            assertEquals(100, energy.extract(1000, tx));
        }
        // Uncommitted, so the handler is back at 0.
        assertEquals(0, energy.getAmountAsInt());
        try (Transaction tx = Transaction.openRoot()) {
            assertEquals(200, energy.insert(500, tx));
            assertEquals(200, energy.insert(500, tx));
            tx.commit();
        }
        // The commit left 400; this extract is capped at 300, leaving 100, which serialize and
        // deserialize carry over to the new handler.
        assertEquals(300, energy.extract(1000, null));
        TagValueOutput out = TagValueOutput.createWithoutContext();
        energy.serialize(out);
        SimpleEnergyHandler loaded = new SimpleEnergyHandler(1000, 200, 300);
        loaded.deserialize(TagValueInput.create(out.buildResult()));
        assertEquals(100, loaded.getAmountAsInt());
    }

    @Test
    void capabilitiesOfBlockEntitiesAndBuckets() {
        // A type with a null factory and no valid blocks, used only as the key for the
        // registration below.
        BlockEntityType<BlockEntity> type = new BlockEntityType<>((pos, state) -> null, Set.of());
        SimpleEnergyHandler energy = new SimpleEnergyHandler(10, 10, 10);
        // The provider returns the same handler for any side, checked with assertSame for UP.
        new RegisterCapabilitiesEvent().registerBlockEntity(Capabilities.Energy.BLOCK, type, (be, side) -> energy);
        BlockEntity be = new BlockEntity(type, BlockPos.ZERO, Blocks.AIR.defaultBlockState());
        assertSame(energy, CapabilityRegistry.getBlockEntityCapability(be, Direction.UP, Capabilities.Energy.BLOCK));

        // A water bucket stack exposes a BucketFluidHandler holding one bucket, 81000, of water.
        ResourceHandler<FluidResource> bucket = ItemAccess.forStack(new ItemStack(Items.WATER_BUCKET)).getCapability(Capabilities.Fluid.ITEM);
        assertInstanceOf(BucketFluidHandler.class, bucket);
        assertEquals(WATER, bucket.getResource(0));
        assertEquals(81000, bucket.getAmountAsLong(0));

        FabricTank tank = new FabricTank();
        // Registering a Fabric FluidStorage provider for STONE makes the NeoForge item capability
        // return a bridged handler that shows the Fabric tank's lava.
        FluidStorage.ITEM.registerForItems((stack, context) -> tank, STONE);
        ResourceHandler<FluidResource> bridged = ItemAccess.forStack(new ItemStack(STONE)).getCapability(Capabilities.Fluid.ITEM);
        assertEquals(FluidResource.of(Fluids.LAVA), bridged.getResource(0));
        try (Transaction tx = Transaction.openRoot()) {
            // The bridge reports 1000 at once, but the Fabric tank's amount only changes in its
            // close callback: still 81000 inside the transaction, 80000 after the commit.
            assertEquals(1000, bridged.extract(0, bridged.getResource(0), 1000, tx));
            assertEquals(81000, tank.amount);
            tx.commit();
        }
        assertEquals(80000, tank.amount);
    }

    /** Another mod's fluid item as Fabric's transfer API exposes it: one view of lava. */
    static final class FabricTank implements Storage<FluidVariant>, StorageView<FluidVariant> {
        /**
         * Starts full at 81000, the same figure getCapacity returns.
         */
        long amount = 81000;

        /**
         * Refuses every insert, so only extraction is exercised through the bridge.
         */
        public long insert(FluidVariant resource, long max, net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext tx) { return 0; }

        public long extract(FluidVariant resource, long max, net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext tx) {
            // Moves at most what is held, and subtracts it only when the transaction closes
            // committed; on abort the callback subtracts 0.
            long moved = Math.min(max, amount);
            tx.addCloseCallback((t, committed) -> amount -= committed ? moved : 0);
            return moved;
        }

        /**
         * The storage's only view is itself.
         */
        public Iterator<StorageView<FluidVariant>> iterator() { return List.<StorageView<FluidVariant>>of(this).iterator(); }
        public boolean isResourceBlank() { return false; }
        public FluidVariant getResource() { return FluidVariant.of(Fluids.LAVA); }
        public long getAmount() { return amount; }
        public long getCapacity() { return 81000; }
    }

    @Test
    void fluidContentCodecsRoundTrip() {
        SimpleFluidContent water = new SimpleFluidContent(Fluids.WATER, 500);
        // The JSON form has exactly the fluid id and the amount, and parsing it gives back the
        // same fluid instance and amount.
        JsonElement json = SimpleFluidContent.CODEC.encodeStart(JsonOps.INSTANCE, water).getOrThrow();
        assertEquals("{\"fluid\":\"minecraft:water\",\"amount\":500}", json.toString());
        SimpleFluidContent parsed = SimpleFluidContent.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
        assertSame(Fluids.WATER, parsed.getFluid());
        assertEquals(500, parsed.getAmount());

        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        SimpleFluidContent.STREAM_CODEC.encode(buf, water);
        // An identifier and a varint written by hand after the encoded content stand for a second
        // entry whose fluid id is not registered.
        buf.writeIdentifier(Identifier.fromNamespaceAndPath("test", "unknown"));
        buf.writeVarInt(7);
        assertEquals(500, SimpleFluidContent.STREAM_CODEC.decode(buf).getAmount());
        // The unknown id decodes to Fluids.EMPTY but keeps amount 7; zero readable bytes left
        // shows each decode consumed exactly its own part.
        SimpleFluidContent unknown = SimpleFluidContent.STREAM_CODEC.decode(buf);
        assertSame(Fluids.EMPTY, unknown.getFluid());
        assertEquals(7, unknown.getAmount());
        assertEquals(0, buf.readableBytes());
    }

    /**
     * A minimal payload carrying one int, encoded as a varint by the codec in the delivery test.
     */
    record Ping(int n) implements CustomPacketPayload {
        static final Type<Ping> TYPE = new Type<>(Identifier.fromNamespaceAndPath("test", "ping"));

        @Override
        public Type<Ping> type() {
            return TYPE;
        }
    }

    @Test
    void packetsReachTheReceiverOnTheOtherSide() {
        StreamCodec<RegistryFriendlyByteBuf, Ping> codec = StreamCodec.composite(ByteBufCodecs.VAR_INT, Ping::n, Ping::new);
        // The same codec is registered for both directions because Ping is sent both ways.
        PayloadTypeRegistry.playS2C().register(Ping.TYPE, codec);
        PayloadTypeRegistry.playC2S().register(Ping.TYPE, codec);
        List<Integer> client = new ArrayList<>();
        List<Integer> server = new ArrayList<>();
        ClientPlayNetworking.registerGlobalReceiver(Ping.TYPE, (ping, context) -> client.add(ping.n()));
        ServerPlayNetworking.registerGlobalReceiver(Ping.TYPE, (ping, context) -> server.add(ping.n()));
        ServerLevel level = new ServerLevel(new MinecraftServer());
        ServerPlayer near = new ServerPlayer(level);
        // A second player far from chunk 0,0 shows which sends reach only players near that chunk.
        new ServerPlayer(level).setPos(1000, 64, 1000);
        // Sends made on the client side arrive at the server as coming from the near player.
        ClientPlayNetworking.serverPlayer = near;

        PacketDistributor.sendToPlayer(near, new Ping(1));
        PacketDistributor.sendToPlayersTrackingChunk(level, new ChunkPos(0, 0), new Ping(2));
        PacketDistributor.sendToPlayersInDimension(level, new Ping(3));
        PacketDistributor.sendToServer(new Ping(4));
        ClientPacketDistributor.sendToServer(new Ping(5));
        // The client gets 1 (direct), 2 (chunk 0,0, tracked only by the near player) and 3 twice
        // (both players are in the dimension); the server gets 4 and 5 from the two client send
        // paths.
        assertEquals(List.of(1, 2, 3, 3), client);
        assertEquals(List.of(4, 5), server);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void clientRegistrationsLandInTheirRegistries() throws Exception {
        Identifier id = Identifier.fromNamespaceAndPath("test", "client_registration");
        List<ResourceManager> reloads = new ArrayList<>();
        new AddClientReloadListenersEvent().addListener(id, reloads::add);
        ResourceManager manager = resource -> Optional.empty();
        // A Fabric client resource reload must run the listener added through the NeoForge event,
        // passing the same manager.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload(manager);
        assertEquals(List.of(manager), reloads);

        // An empty anonymous MapCodec used only as an identity marker; each registry must return
        // this exact instance.
        MapCodec codec = new MapCodec() {
        };
        new RegisterItemModelsEvent().register(id, codec);
        new RegisterConditionalItemModelPropertyEvent().register(id, codec);
        new RegisterSpriteSourcesEvent().register(id, codec);
        new RegisterBlockStateModels().registerDefinition(id, codec);
        assertSame(codec, ItemModels.ID_MAPPER.getValue(id));
        assertSame(codec, ConditionalItemModelProperties.ID_MAPPER.getValue(id));
        // SpriteSources keeps its mapper private, so the test reads it by reflection.
        var field = SpriteSources.class.getDeclaredField("ID_MAPPER");
        field.setAccessible(true);
        assertSame(codec, ((ExtraCodecs.LateBoundIdMapper) field.get(null)).getValue(id));
        assertSame(codec, CustomBlockModelDefinitionRegistry.get(id));
    }

    @Test
    void modelHelpers() {
        ModelProperty<String> a = new ModelProperty<>();
        ModelProperty<String> b = new ModelProperty<>();
        ModelData data = ModelData.builder().with(a, "a").with(b, "b").build();
        // derive copies the data: setting a to null in the copy hides a there, while b is kept and
        // the original still has a.
        ModelData derived = data.derive().with(a, null).build();
        assertNull(derived.get(a));
        assertEquals("b", derived.get(b));
        assertEquals("a", data.get(a));

        // Four colours indexed from 0, so index 4 is out of range.
        BakedColors colors = BakedColors.of(1, 2, 3, 4);
        assertEquals(3, colors.color(2));
        assertThrows(IndexOutOfBoundsException.class, () -> colors.color(4));

        // SOLID and CUTOUT both map to the cutout block sheet for entity rendering, and
        // TRANSLUCENT maps to the translucent item sheet.
        assertSame(Sheets.cutoutBlockSheet(), RenderTypeHelper.getEntityRenderType(ChunkSectionLayer.SOLID));
        assertSame(Sheets.cutoutBlockSheet(), RenderTypeHelper.getEntityRenderType(ChunkSectionLayer.CUTOUT));
        assertSame(Sheets.translucentBlockItemSheet(), RenderTypeHelper.getEntityRenderType(ChunkSectionLayer.TRANSLUCENT));
    }
}
