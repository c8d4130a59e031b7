package dev.samp.sampcoasters.client;

import dev.samp.sampcoasters.ponder.SampCoastersPonderPlugin;
import dev.samp.sampcoasters.track.effector.BobsledBankSync;

import com.zurrtum.create.client.ponder.foundation.PonderIndex;

import net.fabricmc.api.ClientModInitializer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The mod's client start: registers the client receivers.
 */
public final class SampCoastersClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BobsledBankSync.registerPayload(new PayloadRegistrar(true));
        PonderIndex.addPlugin(new SampCoastersPonderPlugin());
    }
}
