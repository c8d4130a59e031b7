package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/**
 * What a payload handler gets besides the payload: the player of the connection and the side's main thread.
 */
public interface IPayloadContext {
    /** Runs the task on the receiving side's main thread. */
    void enqueueWork(Runnable task);

    /** The sending player on the server; the local player on the client. */
    Player player();
}
