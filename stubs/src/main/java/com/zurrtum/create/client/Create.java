// Stand-in for Create (not the real Create): the client's value-settings handler, which shows hover tips (recorded, not drawn).
package com.zurrtum.create.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class Create {
    public static final ValueSettingsHandler VALUE_SETTINGS_HANDLER = new ValueSettingsHandler();

    private Create() {
    }

    public static final class ValueSettingsHandler {
        private final List<List<Component>> hoverTips = new ArrayList<>();

        /** Shows the lines as a tip beside the crosshair for this tick. */
        public void showHoverTip(Minecraft mc, List<Component> lines) {
            hoverTips.add(List.copyOf(lines));
        }

        /** The tips shown, oldest first. */
        public List<List<Component>> hoverTips() {
            return hoverTips;
        }
    }
}
