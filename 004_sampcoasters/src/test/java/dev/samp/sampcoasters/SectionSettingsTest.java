/*
 * Checks SectionSettings construction, copying with new dispatch values, tag save and load, and
 * buffer transfer. Each round trip compares the view lists before and after, so any field lost on
 * the way shows up as a differing entry.
 */
package dev.samp.sampcoasters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.samp.sampcoasters.track.effector.section.SectionSettings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

import org.junit.jupiter.api.Test;

class SectionSettingsTest {
    static ItemStack dyed(int count, int rgb) {
        ItemStack stack = new ItemStack(Items.IRON_CHAIN, count);
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(rgb));
        return stack;
    }

    /** Dispatch, dwell and per slot: item id, count and dye. */
    static List<Object> view(SectionSettings s) {
        List<Object> out = new ArrayList<>(List.of(s.dispatch(), s.dwellSeconds()));
        for (int slot = 0; slot < 4; slot++) {
            ItemStack f = s.frequency(slot);
            DyedItemColor dye = f.get(DataComponents.DYED_COLOR);
            // Renders each slot as item, count and, only when dyed, a hex colour, so 0xAB prints
            // as #ab and an undyed stack gets no suffix.
            out.add(f.getItem() + "x" + f.getCount() + (dye == null ? "" : "#" + Integer.toHexString(dye.rgb())));
        }
        return out;
    }

    @Test
    void constructorWrapsDispatchClampsDwellAndKeepsOneCopyOfEachChannel() {
        ItemStack three = dyed(3, 0x123456);
        SectionSettings s = new SectionSettings(-1, 0, three, null, ItemStack.EMPTY, ItemStack.EMPTY);
        // Dispatch -1 is expected to wrap to 2, and dwell 0 to rise to 1.
        assertEquals(List.of(2, 1), view(s).subList(0, 2));
        // The stack of three is held as a single item, while the caller's stack keeps its count of
        // three.
        assertEquals(1, s.in1().getCount());
        assertEquals(3, three.getCount());
        assertTrue(s.in2().isEmpty());
        // Dispatch 4 becomes 1 and dwell 90 becomes 60, as wrapping modulo 3 and clamping to 1..60
        // would give.
        assertEquals(List.of(1, 60), view(s.withDispatch(4, 90)).subList(0, 2));
        // Slot -1 is expected to reach out2 itself, not a copy.
        assertSame(s.out2(), s.frequency(-1));
    }

    @Test
    void writeAndReadKeepTheItemIdAndDye() {
        SectionSettings s = new SectionSettings(1, 20, dyed(1, 0xAB), ItemStack.EMPTY, new ItemStack(Items.IRON_CHAIN), ItemStack.EMPTY);
        assertEquals(view(s), view(SectionSettings.read(s.write())));
        // An empty tag and a null tag both give the shared DEFAULT instance.
        assertSame(SectionSettings.DEFAULT, SectionSettings.read(new CompoundTag()));
        assertSame(SectionSettings.DEFAULT, SectionSettings.read(null));
        CompoundTag unknown = new CompoundTag();
        unknown.putString("In1", "sampcoasters:no_such_item");
        unknown.putString("In2", "Not An Id");
        // An id that names no registered item and one that does not parse both leave the slot
        // empty.
        assertTrue(SectionSettings.read(unknown).in1().isEmpty());
        assertTrue(SectionSettings.read(unknown).in2().isEmpty());
        assertNull(SectionSettings.read(s.write()).out1().get(DataComponents.DYED_COLOR));
    }

    @Test
    void bufferRoundTripCarriesTheSettings() {
        SectionSettings s = new SectionSettings(2, 7, ItemStack.EMPTY, dyed(1, 0xFF0000), ItemStack.EMPTY, new ItemStack(Items.IRON_CHAIN));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        s.writeBuf(buf);
        assertEquals(view(s), view(SectionSettings.readBuf(buf)));
        // Nothing may be left unread, so the reader consumes exactly what writeBuf wrote.
        assertEquals(0, buf.readableBytes());
    }
}
