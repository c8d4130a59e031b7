package dev.samp.sampcoasters.client.track.ui;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** A button that steps through a number of options, wrapping round; its label names the option and each change is handed on. */
public class BrassCycleButton extends AbstractWidget {
    private final int options;
    private final IntFunction<Component> label;
    private final IntConsumer onChange;
    private int value;

    public BrassCycleButton(int x, int y, int width, int options, int value, IntFunction<Component> label, IntConsumer onChange) {
        super(x, y, width, 16, label.apply(value));
        this.options = options;
        this.value = value;
        this.label = label;
        this.onChange = onChange;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        value = (value + 1) % options;
        setMessage(label.apply(value));
        onChange.accept(value);
    }
}
