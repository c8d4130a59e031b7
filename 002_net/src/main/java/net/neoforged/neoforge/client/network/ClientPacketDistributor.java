package net.neoforged.neoforge.client.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Stand-in for parts of NeoForge's ClientPacketDistributor that are used by FramedBlocks.
 */
public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        // Passes the payload unchanged to Fabric's client play networking for sending to the
        // server.
        ClientPlayNetworking.send(payload);
    }

    /**
     * Static access only; no instances.
     */
    private ClientPacketDistributor() {
    }
}
