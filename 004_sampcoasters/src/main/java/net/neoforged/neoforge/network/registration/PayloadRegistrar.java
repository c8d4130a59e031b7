/*
 * Maps payload registration calls onto Fabric's networking, and which half of each call runs
 * depends on the side flag fixed at construction. Each received payload reaches the handler
 * together with a Context built from the connection's player and the executor of the server or
 * client. As a result, a handler's enqueueWork hands its task to that side's executor rather than
 * running it on the network thread.
 */
package net.neoforged.neoforge.network.registration;

import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Registers play payloads over Fabric's networking. The common start ({@code client} false) registers every
 * payload type and the server receivers; the client start ({@code client} true) registers the client receivers.
 */
public final class PayloadRegistrar {
    /**
     * Fixed at construction, so a single registrar only ever does one side's half of each call.
     */
    private final boolean client;

    public PayloadRegistrar(boolean client) {
        this.client = client;
    }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // On the client this call does nothing: the client only sends these payloads, and the
        // common start has already registered their type.
        if (!client) {
            PayloadTypeRegistry.playC2S().register(type, codec);
            // The server is looked up from the Fabric context each time a payload arrives, and its
            // execute method becomes the context's thread.
            ServerPlayNetworking.registerGlobalReceiver(type,
                    (payload, ctx) -> handler.handle(payload, new Context(ctx.player(), ctx.server()::execute)));
        }
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (client) {
            // The client receiver uses the client instance's execute, so enqueueWork on this side
            // runs on the client's thread.
            ClientPlayNetworking.registerGlobalReceiver(type,
                    (payload, ctx) -> handler.handle(payload, new Context(ctx.player(), ctx.client()::execute)));
        } else {
            // On the common side only the codec is registered here; the receiver comes from the
            // client registrar's own call.
            PayloadTypeRegistry.playS2C().register(type, codec);
        }
    }

    /**
     * Pairs a player with an executor so that a single record can serve handlers on both sides.
     */
    private record Context(Player player, Executor thread) implements IPayloadContext {
        @Override
        public void enqueueWork(Runnable task) {
            thread.execute(task);
        }
    }
}
