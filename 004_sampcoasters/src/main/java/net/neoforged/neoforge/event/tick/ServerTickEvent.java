/*
 * Wraps the running server for tick handlers. The base is abstract, and Post, the one subclass
 * declared here, adds nothing but its type.
 */
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;

/**
 * A server tick.
 */
public abstract class ServerTickEvent {
    private final MinecraftServer server;

    protected ServerTickEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** After the tick's work. */
    public static final class Post extends ServerTickEvent {
        public Post(MinecraftServer server) {
            super(server);
        }
    }
}
