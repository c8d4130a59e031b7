/*
 * Starts the mod through the Forge launcher and checks in one pass what the Fabric test checks:
 * the log lines for the registry and renderer hooks, 24 statue blocks and items, a 21-item tab
 * with statue_1 as its icon, and the advancement granted when a player breaks the village
 * monument.
 */
package com.bribenex.golemstatue;

import static com.bribenex.golemstatue.FabricLaunchTest.block;
import static com.bribenex.golemstatue.FabricLaunchTest.id;
import static com.bribenex.golemstatue.FabricLaunchTest.statues;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.launch.Launcher;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** The mod as the Forge launcher starts it: the same content and hooks as on Fabric. */
class ForgeLaunchTest {
    @Test
    void forgeEntryRegistersTheSameContentAndHooks() throws Exception {
        List<String> lines = Launcher.launchForge().get("golemstatue");
        // containsAll ignores the order and any other lines the entry logs.
        assertTrue(lines.containsAll(List.of("forge: registry minecraft:block_entity_type +[golemstatue:golem_statue]",
                "forge: registry minecraft:creative_mode_tab +[golemstatue:statues]",
                "forge: block entity renderers +[golemstatue:golem_statue]", "forge: special model renderers +[golemstatue:statue]")));
        // statues is the Fabric test's counter, so only golemstatue ids are counted.
        assertEquals(24, statues(BuiltInRegistries.BLOCK.keySet()));
        assertEquals(24, statues(BuiltInRegistries.ITEM.keySet()));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("statues"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(21, tab.getDisplayItems().size());
        assertEquals(id("statue_1"), BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()));

        ServerPlayer player = new ServerPlayer(new ServerLevel(new MinecraftServer()));
        // On Forge the break arrives as a BlockEvent.BreakEvent posted on that event's own bus,
        // not through the Fabric before-break hook.
        BlockEvent.BreakEvent.BUS.post(new BlockEvent.BreakEvent(block("village_iron_golem_monument").defaultBlockState(), player));
        assertTrue(player.getAdvancements().getOrStartProgress(player.level().getServer().getAdvancements().get(id("free_the_golem"))).isDone());
    }
}
