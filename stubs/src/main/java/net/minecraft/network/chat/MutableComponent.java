// Stand-in for Minecraft (not the real Minecraft): a text with its key and arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting color) {
        this.style = this.style.withColor(color);
        return this;
    }

    /**
     * A translatable text gives its key, followed by the arguments in brackets when there are any,
     * whereas Minecraft gives the translated text with its arguments filled in.
     */
    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        return args.length == 0 ? key : key + Arrays.toString(args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
