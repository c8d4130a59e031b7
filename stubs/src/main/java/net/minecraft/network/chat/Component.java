// Stand-in for Minecraft (not the real Minecraft): a text, literal or translatable.
package net.minecraft.network.chat;

public interface Component {
    /** The text as the player reads it: literal text, or the translation key with its arguments. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return translatable(key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
