/*
 * Launches the mod through the Fabric launcher and checks what it produced: the launcher's log
 * lines per entry, the statue counts in the block and item registries, each statue's block entity
 * and translation, the creative tab, the block break hook with its cancel and advancement paths,
 * the drawn models and the resolver's identity. The helpers id, block and statues are static so
 * that the Forge test can import them.
 */
package com.bribenex.golemstatue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bribenex.golemstatue.block.StatueBlock;
import com.bribenex.golemstatue.blockentity.StatueBlockEntity;
import com.bribenex.golemstatue.fabric.FabricClientResolvers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import host.launch.Launcher;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as the Fabric launcher starts it: what each entry registers and what a player then gets. */
class FabricLaunchTest {
    /**
     * Any position works; the entity test only checks that it comes back unchanged.
     */
    static final BlockPos POS = new BlockPos(3, 64, -2);

    static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("golemstatue", path);
    }

    static StatueBlock block(String path) {
        // Casts the result, so an id that names a block other than a StatueBlock fails here rather
        // than later.
        return (StatueBlock) BuiltInRegistries.BLOCK.getValue(id(path));
    }

    static long statues(Set<Identifier> ids) {
        // Only golemstatue ids count, so entries from the game or other mods never change the
        // expected 24.
        return ids.stream().filter(i -> i.getNamespace().equals("golemstatue")).count();
    }

    @BeforeAll
    static void start() throws Exception {
        // Runs once before all tests so that the registries they read are already filled.
        Launcher.launch();
    }

    @Test
    void mainEntryRegistersStatuesTypeAndTab() throws Exception {
        // The launcher's result maps a mod id to its log lines; each line names the entry that
        // wrote it and what it added.
        List<String> lines = Launcher.launch().get("golemstatue");
        assertTrue(lines.contains("main: registry minecraft:block_entity_type +[golemstatue:golem_statue]"));
        assertTrue(lines.contains("main: registry minecraft:creative_mode_tab +[golemstatue:statues]"));
        // Blocks and items are counted separately, and both must come to 24.
        assertEquals(24, statues(BuiltInRegistries.BLOCK.keySet()));
        assertEquals(24, statues(BuiltInRegistries.ITEM.keySet()));
        // The monument has an item, even though the tab test shows that it is left out of the tab.
        assertTrue(BuiltInRegistries.ITEM.containsKey(id("village_iron_golem_monument")));
    }

    @Test
    void clientEntryRegistersBothRenderers() throws Exception {
        List<String> lines = Launcher.launch().get("golemstatue");
        assertTrue(lines.contains("client: block entity renderers +[golemstatue:golem_statue]"));
        assertTrue(lines.contains("client: special model renderers +[golemstatue:statue]"));
    }

    @Test
    void everyStatueIsValidForTheTypeBuildsItsEntityAndIsNamed() throws Exception {
        BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("golem_statue"));
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("assets/golemstatue/lang/en_us.json"))).getAsJsonObject();
        for (Identifier itemId : BuiltInRegistries.ITEM.keySet()) {
            if (itemId.getNamespace().equals("golemstatue")) {
                // The item's path is used to find its block, so each statue item needs a statue
                // block of the same name.
                BlockState state = block(itemId.getPath()).defaultBlockState();
                // The one shared type must accept every statue block's state.
                assertTrue(type.isValid(state));
                BlockEntity entity = block(itemId.getPath()).newBlockEntity(POS, state);
                assertInstanceOf(StatueBlockEntity.class, entity);
                assertSame(type, entity.getType());
                assertEquals(POS, entity.getBlockPos());
                // The item id is the failure message, naming the statue that lacks a translation.
                assertTrue(lang.has(BuiltInRegistries.ITEM.getValue(itemId).getDescriptionId()), itemId.toString());
            }
        }
    }

    @Test
    void tabShowsTwentyOneStatuesWithStatue1AsIcon() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("statues"));
        // The contents must be built before getDisplayItems can list them.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<Identifier> shown = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).toList();
        // 21 of the 24 statues are shown; the three checked next are the ones left out.
        assertEquals(21, shown.size());
        assertFalse(shown.contains(id("golem_statue")) || shown.contains(id("statue_2")) || shown.contains(id("village_iron_golem_monument")));
        assertEquals(id("statue_1"), BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()));
        assertEquals("item_group.golemstatue.statues", tab.getDisplayName().getString());
    }

    @Test
    void blockBreakReachesModBusListenersAndACancelStopsIt() {
        BlockState stopped = block("statue_3").defaultBlockState();
        List<BreakBlockEvent> seen = new ArrayList<>();
        // An unrelated String listener is added first; the break must still reach the
        // BreakBlockEvent listener.
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, (String other) -> other.length());
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, (BreakBlockEvent event) -> {
            seen.add(event);
            // Cancels only the statue_3 break, matched by the identity of the default state.
            event.setCanceled(event.getState() == stopped);
        });
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer(level);
        PlayerBlockBreakEvents.Before before = PlayerBlockBreakEvents.BEFORE.invoker();
        // The Fabric hook returns true to let the break go on; the canceled event for statue_3
        // turns into false.
        assertTrue(before.beforeBlockBreak(level, player, POS, block("statue_1").defaultBlockState(), null));
        assertFalse(before.beforeBlockBreak(level, player, POS, stopped, null));
        // Two breaks give two events, and the first carries the player handed to the hook.
        assertEquals(2, seen.size());
        assertSame(player, seen.get(0).getPlayer());
    }

    @Test
    void breakingTheVillageMonumentAwardsFreeTheGolem() {
        ServerLevel level = new ServerLevel(new MinecraftServer());
        ServerPlayer breaker = new ServerPlayer(level);
        ServerPlayer other = new ServerPlayer(level);
        AdvancementHolder freeTheGolem = level.getServer().getAdvancements().get(id("free_the_golem"));
        BlockState monument = block("village_iron_golem_monument").defaultBlockState();
        PlayerBlockBreakEvents.Before before = PlayerBlockBreakEvents.BEFORE.invoker();
        // other breaks the plain monument, which must not award free_the_golem.
        before.beforeBlockBreak(level, other, POS, block("iron_golem_monument").defaultBlockState(), null);
        // On a client level the monument break is still allowed.
        assertTrue(before.beforeBlockBreak(new ClientLevel(), new LocalPlayer(new ClientLevel()), POS, monument, null));
        assertFalse(other.getAdvancements().getOrStartProgress(freeTheGolem).isDone());
        before.beforeBlockBreak(level, breaker, POS, monument, null);
        // Only the player who broke the village monument on the server level gets the advancement.
        assertTrue(breaker.getAdvancements().getOrStartProgress(freeTheGolem).isDone());
    }

    @Test
    @SuppressWarnings("unchecked")
    void renderersDrawTheStatueModelsAtTheirScale() {
        StatueBlock block = block("village_iron_golem_monument");
        BlockEntity entity = block.newBlockEntity(POS, block.defaultBlockState());
        ((BlockEntityRenderer<BlockEntity>) BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context())
                .get(entity.getType())).render(entity);
        // Builds the item renderer the way the game would: decode an empty JSON object with the
        // codec registered for golemstatue:statue, then bake it.
        SpecialModelRenderer<Object> special = (SpecialModelRenderer<Object>) SpecialModelRenderers.ID_MAPPER
                .getValue(id("statue")).codec().parse(JsonOps.INSTANCE, new JsonObject()).getOrThrow().bake();
        special.render(special.extractArgument(new ItemStack(BuiltInRegistries.ITEM.getValue(id("statue_4")))));
        // The placed monument draws its block's model id, iron_golem_monument, at 1.0; the
        // statue_4 item draws its own model at 0.42.
        assertEquals(List.of("golemstatue:iron_golem_monument x1.0", "golemstatue:statue_4 x0.42"),
                FabricClientResolvers.getBlockModelResolver().drawn());
    }

    @Test
    void resolverIsTheOneTheClientHolds() throws Exception {
        // Reads the resolver held privately by the client's block renderer and checks that
        // FabricClientResolvers hands out that very instance.
        Field field = BlockRenderDispatcher.class.getDeclaredField("modelResolver");
        field.setAccessible(true);
        BlockModelResolver held = (BlockModelResolver) field.get(Minecraft.getInstance().getBlockRenderer());
        assertSame(held, FabricClientResolvers.getBlockModelResolver());
    }
}
