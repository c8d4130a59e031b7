package net.neoforged.fml.event.lifecycle;

/**
 * Minimal FML client setup event.
 */
public final class FMLClientSetupEvent {
    /**
     * Runs the task immediately instead of queueing it.
     */
    public void enqueueWork(final Runnable runnable) {
        // Runs synchronously on the calling thread; any exception reaches the caller.
        runnable.run();
    }
}
