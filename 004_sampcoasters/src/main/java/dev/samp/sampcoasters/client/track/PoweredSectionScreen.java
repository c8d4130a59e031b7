/*
 * Builds the client-side settings screen for one powered track section, laid out from the
 * section's anchor mode. The constructor copies the mode, header icon, dispatch choice and wait
 * time from the menu's target. `init` adds widgets whose callbacks each send a payload to the
 * server as soon as a value changes, so closing the screen has nothing left to save.
 * `extractBackground` draws the panel, labels and link-slot frames at offsets that must line up
 * with the widget and slot coordinates. `extractTooltip` adds a slot-role line for link slots. The
 * `dispatch` and `dwell` fields are shared by the cycle button, the wait slider and
 * `sendDispatch`, so every Configure payload carries both current values.
 */
package dev.samp.sampcoasters.client.track;

import com.zurrtum.create.client.foundation.gui.AllIcons;
import com.zurrtum.create.client.foundation.gui.menu.AbstractSimiContainerScreen;
import com.zurrtum.create.client.foundation.gui.widget.IconButton;
import com.zurrtum.create.foundation.gui.menu.MenuType;

import dev.samp.sampcoasters.client.track.ui.BrassCycleButton;
import dev.samp.sampcoasters.client.track.ui.BrassSlider;
import dev.samp.sampcoasters.client.track.ui.BrassUi;
import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionMenu;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;
import dev.samp.sampcoasters.track.effector.section.SectionSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/** Config UI for a powered section: a strength slider (percent, or 1-15 for sensors),
 *  dispatch mode + wait time for station sections, then link ghost slots -- sensors
 *  take 2; stations take 2 for dispatch and 2 for waiting. */
public class PoweredSectionScreen extends AbstractSimiContainerScreen<PoweredSectionMenu> {
    /**
     * Horizontal inner margin; together with `LABEL_W` it fixes where the widget column starts.
     * With the 214 width, widgets start 10 + 78 + 8 = 96 pixels in and are 214 - 96 - 10 = 108
     * wide.
     */
    private static final int PAD = 10;
    private static final int LABEL_W = 78;

    /** Section being edited, as carried by the menu. */
    private final PoweredSectionMenu.Target target;
    /**
     * Decides which rows exist, the panel height and whether link slots and the player inventory
     * are shown.
     */
    private final AnchorMode mode;
    private final ItemStack icon;

    /**
     * Working copies of the station settings. Widget callbacks update them before calling
     * `sendDispatch`, which sends both together.
     */
    private int dispatch;
    private int dwell;
    /**
     * Only assigned in station mode and stays null otherwise, which `updateDwellActive` checks
     * for.
     */
    @Nullable private BrassSlider dwellSlider;

    public PoweredSectionScreen(PoweredSectionMenu menu, Inventory inv, Component title) {
        // The target is read from the menu's content holder here and again below, because
        // instance fields cannot be read before super() runs.
        super(menu, inv, title, 214, totalHeight(menu.contentHolder.mode()));
        this.target = menu.contentHolder;
        this.mode = target.mode();
        this.icon = PoweredTrackItem.stackFor(mode);
        this.dispatch = target.settings().dispatch();
        this.dwell = target.settings().dwellSeconds();
    }

    /** Screen height: down to the end of the player inventory when link slots exist,
     *  otherwise just the panel. Static so it can be used in the super() call. */
    private static int totalHeight(AnchorMode mode) {
        // With link slots, the height reaches 108 pixels past the inventory's top offset, where
        // `extractBackground` draws the player inventory; without them only the panel is sized.
        return PoweredSectionMenu.linkSlots(mode) > 0
                ? PoweredSectionMenu.inventoryY(mode) + 108
                : PoweredSectionMenu.panelHeight(mode);
    }

    /** Factory-callback entry: reads the target from the extra data and creates the screen. */
    @Nullable
    public static PoweredSectionScreen create(
            Minecraft mc,
            MenuType<PoweredSectionMenu.Target> type,
            int syncId,
            Inventory inventory,
            Component title,
            RegistryFriendlyByteBuf extra
    ) {
        // The target is decoded from the extra buffer and handed, with the screen constructor, to
        // the menu type's factory; the result is cast back to this screen type.
        return (PoweredSectionScreen) type.create(PoweredSectionScreen::new, syncId, inventory, title,
                PoweredSectionMenu.Target.read(extra));
    }

    @Override
    protected void init() {
        super.init();
        int x = leftPos;
        int y = topPos;
        int w = imageWidth;
        int sliderX = x + PAD + LABEL_W + 8;
        int sliderW = w - (sliderX - x) - PAD;
        boolean sensor = mode == AnchorMode.SENSOR;

        // The strength value is always a percentage. Sensors only relabel it as a 1-15 level: 50
        // gives 7.5, which rounds to "8 / 15", and 0 gives 0, which is raised to "1 / 15". Each
        // change sends SetStrength at once.
        addRenderableWidget(new BrassSlider(sliderX, y + 30, sliderW, 0, 100, 10,
                target.percent(), v -> sensor
                ? Component.literal(Math.max(1, Math.round(v * 15f / 100f)) + " / 15")
                : Component.literal(v + "%"),
                v -> send(new PoweredSectionPayloads.SetStrength(target.owner(), target.id(), v))));

        // Measured from the panel height, so the remove and confirm buttons sit near the panel's
        // bottom edge in every mode.
        int buttonsY = PoweredSectionMenu.panelHeight(mode) - 26;
        if (mode == AnchorMode.STATION) {
            // Cycles through `SectionSettings.DISPATCH_MODES`, starting at the loaded choice. A
            // change stores the choice first, so both the dwell enablement and the sent payload
            // see the new value.
            addRenderableWidget(new BrassCycleButton(sliderX, y + 54, sliderW, SectionSettings.DISPATCH_MODES, dispatch,
                    o -> Component.translatable("sampcoasters.ui.dispatch." + o), o -> {
                dispatch = o;
                updateDwellActive();
                sendDispatch();
            }));
            dwellSlider = addRenderableWidget(new BrassSlider(sliderX, y + 78, sliderW, SectionSettings.MIN_DWELL, SectionSettings.MAX_DWELL, 10,
                    dwell, v -> Component.literal(v + "s"), v -> {
                dwell = v;
                sendDispatch();
            }));
            // The callbacks only fire on change, so the initial enabled state has to be applied
            // once here from the loaded dispatch value.
            updateDwellActive();
        }

        // Trash and confirm icons sit 44 and 20 pixels in from the right margin, 24 pixels apart.
        IconButton remove = new IconButton(x + w - PAD - 44, y + buttonsY, AllIcons.I_TRASH);
        remove.setToolTip(Component.translatable("sampcoasters.ui.remove"));
        remove.withCallback(() -> {
            // The removal is sent before the screen closes, and no other payload follows.
            send(new PoweredSectionPayloads.Remove(target.owner(), target.id()));
            onClose();
        });
        IconButton confirm = new IconButton(x + w - PAD - 20, y + buttonsY, AllIcons.I_CONFIRM);
        confirm.setToolTip(Component.translatable("sampcoasters.ui.done"));
        // Confirm only closes the screen, because every edit was already sent when it was made.
        confirm.withCallback(this::onClose);
        addRenderableWidget(remove);
        addRenderableWidget(confirm);
    }

    /** Wait-time slider is only meaningful for dispatch modes 1 and 2. */
    private void updateDwellActive() {
        if (dwellSlider != null) {
            // Only the enabled state changes. The stored `dwell` value is kept and still sent with
            // every Configure payload, even while the slider is inactive.
            dwellSlider.active = dispatch == SectionSettings.DISPATCH_TIMER || dispatch == SectionSettings.DISPATCH_EITHER;
        }
    }

    /** Re-sends the full configure block (dwell travels with dispatch). */
    private void sendDispatch() {
        // Changing either the dispatch mode or the wait time resends both values, so the other one
        // is sent unchanged.
        send(new PoweredSectionPayloads.Configure(target.owner(), target.id(), dispatch, dwell));
    }

    private static void send(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        int x = leftPos;
        int y = topPos;
        int w = imageWidth;
        // Panel height comes from the same mode-based helper that `init` uses to place the
        // buttons.
        int panelH = PoweredSectionMenu.panelHeight(mode);

        BrassUi.panel(g, x, y, w, panelH);
        g.item(icon, x + PAD, y + 6);
        g.text(font, title, x + PAD + 20, y + 10, -2236963, false);

        // Formatted with `Locale.ROOT` to one decimal place, so a length of 12.345 shows as "12.3"
        // with a dot on every locale. It is right-aligned by subtracting its text width.
        Component len = Component.translatable(
                "sampcoasters.ui.length", String.format(Locale.ROOT, "%.1f", target.length()));
        g.text(font, len, x + w - PAD - font.width(len), y + 10, -1522069, false);
        BrassUi.divider(g, x + PAD - 4, y + 24, w - (PAD - 4) * 2);

        // Labels are drawn one pixel below their widgets' y (31 against 30, 55 against 54, 79
        // against 78), so changing a widget row means moving its label too.
        BrassUi.label(g, font, Component.translatable(
                "sampcoasters.ui.strength." + PoweredSectionPayloads.key(mode)), x + PAD + 3, y + 31, LABEL_W);
        if (mode == AnchorMode.STATION) {
            BrassUi.label(g, font, Component.translatable("sampcoasters.ui.leaves_when"), x + PAD + 3, y + 55, LABEL_W);
            BrassUi.label(g, font, Component.translatable("sampcoasters.ui.wait_time"), x + PAD + 3, y + 79, LABEL_W);
            // The divider sits 8 pixels above the first link row.
            BrassUi.divider(g, x + PAD - 4, y + 104 - 8, w - (PAD - 4) * 2);
            // Dispatch links use slot indices 0-1 and waiting links use 2-3, with the rows 24
            // pixels apart. Sensors use slots 0-1 in a single row at 50.
            linkRow(g, x, y, 104, "sampcoasters.ui.link.dispatch", 0);
            linkRow(g, x, y, 128, "sampcoasters.ui.link.waiting", 2);
        } else if (mode == AnchorMode.SENSOR) {
            linkRow(g, x, y, 50, "sampcoasters.ui.link.sensor", 0);
        }

        // Same condition as in `totalHeight`, so the inventory is drawn only when the screen was
        // made tall enough for it.
        if (PoweredSectionMenu.linkSlots(mode) > 0) {
            renderPlayerInventory(g, x + PoweredSectionMenu.inventoryX(), y + PoweredSectionMenu.inventoryY(mode));
        }
    }

    /**
     * Draws a 118-pixel-wide label and then frames for two consecutive slot indices starting at
     * `firstSlot`. Horizontal positions come from `PoweredSectionMenu.ghostX`, so the frames match
     * the menu's slots.
     */
    private void linkRow(GuiGraphicsExtractor g, int x, int y, int rowY, String key, int firstSlot) {
        BrassUi.label(g, font, Component.translatable(key), x + PAD + 3, y + rowY + 3, 118);
        for (int i = firstSlot; i < firstSlot + 2; i++) {
            BrassUi.slot(g, x + PoweredSectionMenu.ghostX(i), y + rowY);
        }
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Applies only with nothing on the cursor and the mouse over a slot of the menu's ghost
        // container. The item's own tooltip comes first, then a gold line for the slot's position
        // in its pair: container slot 3 gives 3 % 2 + 1 = 2.
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.container == menu.ghostInventory) {
            List<Component> lines = new ArrayList<>();
            if (hoveredSlot.hasItem()) {
                lines.addAll(getTooltipFromContainerItem(hoveredSlot.getItem()));
            }
            lines.add(Component.translatable("sampcoasters.ui.link.slot_" + (hoveredSlot.getContainerSlot() % 2 + 1))
                    .withStyle(ChatFormatting.GOLD));
            g.setComponentTooltipForNextFrame(font, lines, mouseX, mouseY);
            // The early return keeps the default tooltip from also being set for this slot.
            return;
        }
        super.extractTooltip(g, mouseX, mouseY);
    }
}
