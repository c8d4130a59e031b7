// Stand-in for Minecraft (not the real Minecraft): a screen over a container menu: its centred panel, the hovered slot and the item tooltip; slot clicks, a click outside the panel and closing reach the server's open menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** One frame: finds the slot under the cursor, then draws the background and the tooltip. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        hoveredSlot = slotAt(mouseX, mouseY);
        extractBackground(graphics, mouseX, mouseY, partialTick);
        extractTooltip(graphics, mouseX, mouseY);
    }

    private Slot slotAt(double x, double y) {
        for (Slot slot : menu.slots) {
            int sx = leftPos + slot.x, sy = topPos + slot.y;
            if (x >= sx && y >= sy && x < sx + 16 && y < sy + 16) {
                return slot;
            }
        }
        return null;
    }

    /** A click on a slot, or outside the panel with a stack on the cursor (slot -999), goes to the server's open menu of this
     * screen's id; its answer, every slot's stack and the cursor's, is set into this screen's menu. Other clicks go to the widgets. */
    @Override
    public boolean mouseClicked(double x, double y, int button) {
        Slot slot = slotAt(x, y);
        boolean outside = x < leftPos || y < topPos || x >= leftPos + imageWidth || y >= topPos + imageHeight;
        int slotId = slot != null ? slot.index : outside && !menu.getCarried().isEmpty() ? -999 : -1;
        ServerPlayer player = ClientPlayNetworking.serverPlayer;
        AbstractContainerMenu open = player.containerMenu;
        if (slotId == -1 || open == null || open.containerId != menu.containerId) {
            return super.mouseClicked(x, y, button);
        }
        open.clicked(slotId, button, ClickType.PICKUP, player);
        open.slots.forEach(s -> menu.getSlot(s.index).set(s.getItem().copy()));
        menu.setCarried(open.getCarried().copy());
        return true;
    }

    /** Closing the screen closes the server's open menu: it is removed and the player has none open. */
    @Override
    public void onClose() {
        ServerPlayer player = ClientPlayNetworking.serverPlayer;
        if (player.containerMenu != null) {
            player.containerMenu.removed(player);
            player.containerMenu = null;
        }
        super.onClose();
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            graphics.setComponentTooltipForNextFrame(font, getTooltipFromContainerItem(hoveredSlot.getItem()), mouseX, mouseY);
        }
    }

    protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
        return List.of(stack.getHoverName());
    }
}
