package dev.samp.sampcoasters.client.track.ui;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * An integer slider from min to max: a click sets the value where the bar was clicked, snapped to the step and
 * kept in range; its label shows the value and each change is handed on.
 */
public class BrassSlider extends AbstractWidget {
    private final int min;
    private final int max;
    private final int step;
    private final IntFunction<Component> label;
    private final IntConsumer onChange;
    private int value;

    public BrassSlider(int x, int y, int width, int min, int max, int step, int value,
            IntFunction<Component> label, IntConsumer onChange) {
        super(x, y, width, 16, label.apply(value));
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = value;
        this.label = label;
        this.onChange = onChange;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        float raw = min + Mth.clamp((float) (mouseX - x) / (width - 1), 0, 1) * (max - min);
        int snapped = Math.max(min, Math.min(max, Math.round(raw / step) * step));
        if (snapped != value) {
            value = snapped;
            setMessage(label.apply(value));
            onChange.accept(value);
        }
    }
}
