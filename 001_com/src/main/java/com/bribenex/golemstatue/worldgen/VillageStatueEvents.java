/*
 * Grants the free_the_golem advancement to a server player who breaks the village iron golem
 * monument. register adds one block-break listener to the game event bus; failures inside the
 * listener are caught and reported once, so breaking still proceeds.
 */
package com.bribenex.golemstatue.worldgen;

import com.bribenex.golemstatue.registry.ModStatues;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public final class VillageStatueEvents {
    private static final Identifier ADVANCEMENT_LOCATION =
            Identifier.fromNamespaceAndPath("golemstatue", "free_the_golem");

    /**
     * Block resolved on the first break event and cached; volatile so other threads see the stored
     * reference.
     */
    private static volatile Block generatedVillageMonument;
    private static volatile boolean advancementWarningPrinted;
    /**
     * Guarded by the synchronized register, so repeated calls add only one listener.
     */
    private static boolean registered;

    private VillageStatueEvents() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        // LOWEST priority lets other listeners cancel the break first, which the isCanceled check
        // then honours.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, VillageStatueEvents::onBlockBreak);
    }

    private static void onBlockBreak(BreakBlockEvent event) {
        try {
            if (event.isCanceled()) {
                return;
            }

            Block monument = generatedVillageMonument;
            if (monument == null) {
                monument = ModStatues.VILLAGE_IRON_GOLEM_MONUMENT.block().get();
                generatedVillageMonument = monument;
            }

            // Compares block identity, so only the village monument counts, not the
            // iron_golem_monument block that shares its model.
            if (monument == null || event.getState().getBlock() != monument) {
                return;
            }

            if (!(event.getPlayer() instanceof ServerPlayer player)) {
                return;
            }

            AdvancementHolder advancement = player.level().getServer().getAdvancements().get(ADVANCEMENT_LOCATION);
            if (advancement != null) {
                // Awards the criterion named "freed", which must match a criterion of the loaded
                // advancement; a missing advancement is skipped.
                player.getAdvancements().award(advancement, "freed");
            }
        } catch (RuntimeException exception) {
            // The exception is not rethrown, so the break goes on; the flag limits the stderr
            // report to the first failure.
            if (!advancementWarningPrinted) {
                advancementWarningPrinted = true;
                System.err.println("[Functional Sculptures] The monument advancement could not be granted; block breaking continues.");
                System.err.println("[Functional Sculptures] " + exception.getClass().getSimpleName() + ": " + exception.getMessage());
            }
        }
    }
}
