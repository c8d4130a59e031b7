package dev.samp.sampcoasters.track.effector.section;

import com.zurrtum.create.foundation.gui.menu.MenuBase;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.track.effector.AnchorMode;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * The settings menu of one powered section; its content holder names the section.
 */
public class PoweredSectionMenu extends MenuBase<PoweredSectionMenu.Target> {
    public PoweredSectionMenu(int id, Inventory inventory, Target target) {
        super(SampCoasters.POWERED_SECTION_MENU, id, inventory, target);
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
