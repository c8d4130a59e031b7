package net.neoforged.neoforge.client.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Minimal client-to-server sender matching NeoForge's API name. Callers must pass
 * payloads that have already been registered with Fabric's networking channel.
 */
public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    /**
     * Sends through the client play connection, so it requires being in game on a server.
     */
    public static void sendToServer(final CustomPacketPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
