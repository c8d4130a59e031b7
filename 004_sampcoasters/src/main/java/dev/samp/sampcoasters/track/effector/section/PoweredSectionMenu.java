package dev.samp.sampcoasters.track.effector.section;

import com.zurrtum.create.foundation.gui.menu.MenuBase;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.effector.AnchorMode;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The settings menu of one powered section; its content holder names the section.
 */
public class PoweredSectionMenu extends MenuBase<PoweredSectionMenu.Target> {
    /** The frequency items of the section's redstone links: 4 for a station (dispatch, waiting), 2 for a sensor. */
    public final Container ghostInventory;

    public PoweredSectionMenu(int id, Inventory inventory, Target target) {
        super(SampCoasters.POWERED_SECTION_MENU, id, inventory, target);
        ghostInventory = new SimpleContainer(linkSlots(target.mode()));
        for (int i = 0; i < ghostInventory.getContainerSize(); i++) {
            ghostInventory.setItem(i, target.settings().frequency(i));
            // Where the screen draws the rows: a station's at 104 (dispatch) and 128 (waiting), a sensor's at 50.
            addSlot(new Slot(ghostInventory, i, ghostX(i), target.mode() == AnchorMode.STATION ? 104 + i / 2 * 24 : 50));
        }
        if (linkSlots(target.mode()) > 0) {
            // Three rows of inventory slots 9-35, then the hotbar (slots 0-8) 4 px lower.
            for (int i = 0; i < 36; i++) {
                addSlot(new Slot(inventory, (i + 9) % 36, inventoryX() + i % 9 * 18, inventoryY(target.mode()) + i / 9 * 18 + i / 27 * 4));
            }
        }
    }

    /** Link slots are ghost slots: a click leaves a one-item copy of the cursor's stack there (nothing for an empty cursor)
     *  and the cursor keeps its stack. */
    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId >= 0 && slotId < ghostInventory.getContainerSize()) {
            ghostInventory.setItem(slotId, getCarried().copyWithCount(1));
        } else {
            super.clicked(slotId, button, clickType, player);
        }
    }

    /** Closed on the server: the section takes the link slots as its frequencies, through the owner anchor as Configure does. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        if (player.level() instanceof ServerLevel level && PoweredSectionPayloads.canEdit(player, contentHolder.owner())
                && level.getBlockEntity(contentHolder.owner()) instanceof CoasterAnchorpointBlockEntity anchor) {
            int index = anchor.poweredSectionIndex(contentHolder.id());
            if (index >= 0) {
                PoweredSection s = anchor.poweredSections().get(index);
                anchor.setPoweredSection(index, s.withSettings(s.settings().withFrequencies(link(0), link(1), link(2), link(3))));
            }
        }
    }

    private ItemStack link(int slot) {
        return slot < ghostInventory.getContainerSize() ? ghostInventory.getItem(slot) : ItemStack.EMPTY;
    }

    public static int linkSlots(AnchorMode mode) {
        return mode == AnchorMode.STATION ? 4 : mode == AnchorMode.SENSOR ? 2 : 0;
    }

    /** Panel height: below the last row (strength; link row; station: dispatch, wait and two link rows) sit the buttons. */
    public static int panelHeight(AnchorMode mode) {
        return mode == AnchorMode.STATION ? 176 : mode == AnchorMode.SENSOR ? 100 : 80;
    }

    public static int inventoryY(AnchorMode mode) {
        return panelHeight(mode) + 8;
    }

    /** The 9-slot-wide player inventory, centred in the 214 px screen. */
    public static int inventoryX() {
        return (214 - 9 * 18) / 2;
    }

    /** Link rows hold two slots each, right of their label. */
    public static int ghostX(int slot) {
        return 136 + slot % 2 * 20;
    }

    /** The section the menu edits (owner anchor and id) and the values the screen starts from. */
    public record Target(BlockPos owner, long id, AnchorMode mode, int percent, double length, SectionSettings settings) {
        public void write(RegistryFriendlyByteBuf buf) {
            buf.writeBlockPos(owner);
            buf.writeLong(id);
            buf.writeVarInt(mode.ordinal());
            buf.writeVarInt(percent);
            buf.writeDouble(length);
            settings.writeBuf(buf);
        }

        public static Target read(RegistryFriendlyByteBuf buf) {
            return new Target(buf.readBlockPos(), buf.readLong(), AnchorMode.values()[buf.readVarInt()], buf.readVarInt(),
                    buf.readDouble(), SectionSettings.readBuf(buf));
        }
    }
}
