package net.neoforged.neoforge.client.event;

/**
 * Minimal client tick event namespace.
 */
public abstract class ClientTickEvent {
    /**
     * Carries no fields; subscribers receive only the event type itself.
     */
    public static final class Post extends ClientTickEvent {
    }
}
