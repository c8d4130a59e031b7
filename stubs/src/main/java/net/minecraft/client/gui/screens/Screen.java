// Stand-in for Minecraft (not the real Minecraft): a GUI screen (not drawn): its title, size, widgets and the clicks that reach them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen() {
    }

    protected Screen(Component title) {
        this.title = title;
    }

    /** Opening (or resizing): clears the widgets and lets the screen add them again. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public List<AbstractWidget> renderables() {
        return renderables;
    }

    /** A click goes to the first active widget under the cursor. */
    public boolean mouseClicked(double x, double y, int button) {
        for (AbstractWidget widget : List.copyOf(renderables)) {
            if (widget.active && widget.isMouseOver(x, y)) {
                widget.onClick(x, y);
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
