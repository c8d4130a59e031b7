/*
 * Sets up the client once at start-up. It registers the bobsled bank payload receiver, the ponder
 * plugin and the powered-section screen. An end-of-tick hook drives cart rail sounds, anchor
 * marker hints and bezier edit mode, and a block-use hook lets a click on an anchorpoint start
 * bezier handle editing.
 */
package dev.samp.sampcoasters.client;

import com.zurrtum.create.client.foundation.gui.menu.MenuScreens;
import com.zurrtum.create.client.ponder.foundation.PonderIndex;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.client.sound.CoasterCartRailSoundController;
import dev.samp.sampcoasters.client.track.AnchorMarkerHints;
import dev.samp.sampcoasters.client.track.BezierHandleEditMode;
import dev.samp.sampcoasters.client.track.PoweredSectionScreen;
import dev.samp.sampcoasters.ponder.SampCoastersPonderPlugin;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.samp.sampcoasters.track.effector.BobsledBankSync;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The mod's client start: registers the client receivers, the section screen, the client tick handlers and the
 * wrench use on anchorpoints.
 */
public final class SampCoastersClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BobsledBankSync.registerPayload(new PayloadRegistrar(true));
        PonderIndex.addPlugin(new SampCoastersPonderPlugin());
        MenuScreens.register(SampCoasters.POWERED_SECTION_MENU, PoweredSectionScreen::create);
        // Runs after every client tick, in this fixed order.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Rail sounds need a loaded level and skip ticks without one, while the hints and edit
            // mode still tick.
            if (mc.level != null) {
                CoasterCartRailSoundController.clientTick(mc.level);
            }
            AnchorMarkerHints.clientTick(mc);
            BezierHandleEditMode.clientTick(mc);
        });
        // The checks short-circuit, so edit mode is tried only client-side on an anchorpoint
        // block. SUCCESS when edit mode takes the click, otherwise PASS so normal use goes on.
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> level.isClientSide()
                && level.getBlockState(hit.getBlockPos()).getBlock() instanceof CoasterAnchorpointBlock
                && BezierHandleEditMode.tryActivateFromInteract(level, player, hit.getBlockPos()) ? InteractionResult.SUCCESS : InteractionResult.PASS);
    }
}
