package net.neoforged.neoforge.client.event;

/**
 * Minimal input event namespace.
 */
public abstract class InputEvent {
    /**
     * Holds no key code or action, so listeners cannot tell which key fired.
     */
    public static final class Key extends InputEvent {
    }
}
