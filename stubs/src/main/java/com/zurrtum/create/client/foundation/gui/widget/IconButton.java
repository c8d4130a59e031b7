// Stand-in for Create (not the real Create): an 18x18 icon button with a tooltip that runs its callback when clicked.
package com.zurrtum.create.client.foundation.gui.widget;

import com.zurrtum.create.client.foundation.gui.AllIcons;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class IconButton extends AbstractWidget {
    public final AllIcons icon;
    private Runnable callback = () -> {
    };

    public IconButton(int x, int y, AllIcons icon) {
        super(x, y, 18, 18, Component.literal(""));
        this.icon = icon;
    }

    /** The tip shown while the cursor is over the button (not drawn). */
    public void setToolTip(Component toolTip) {
    }

    public IconButton withCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        callback.run();
    }
}
