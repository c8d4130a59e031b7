package dev.samp.sampcoasters.track.effector.section;

import com.zurrtum.create.foundation.gui.menu.MenuBase;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.track.effector.AnchorMode;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/**
 * The settings menu of one powered section; its content holder names the section.
 */
public class PoweredSectionMenu extends MenuBase<PoweredSectionMenu.Target> {
    /** The frequency items of the section's redstone links: 4 for a station (dispatch, waiting), 2 for a sensor. */
    public final Container ghostInventory;

    public PoweredSectionMenu(int id, Inventory inventory, Target target) {
        super(SampCoasters.POWERED_SECTION_MENU, id, inventory, target);
        ghostInventory = new SimpleContainer(linkSlots(target.mode()));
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
