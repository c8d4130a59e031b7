/*
 * Immutable settings for a section: a dispatch rule with a dwell time and four frequency item
 * slots. The compact constructor normalises every field, so values built by the with-methods, read
 * from NBT or read from a buffer always end up in range. write and read handle NBT persistence,
 * and writeBuf and readBuf handle network sync. Both use the fixed slot order in1, in2, out1,
 * out2.
 */
package dev.samp.sampcoasters.track.effector.section;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

/**
 * Per-section behaviour, configured through a settings screen: a dispatch
 * rule with a dwell time, plus two input and two output frequencies.
 *
 * <p><b>Frequencies</b> are items, stored by item id (plus dye on coloured
 * items), each kept as a single item. Empty slot = channel unused.
 *
 * <p>Immutable.
 */
public record SectionSettings(int dispatch, int dwellSeconds, ItemStack in1, ItemStack in2, ItemStack out1,
                              ItemStack out2) {
    // Dispatch rules for station sections.
    /** Wait for a matching redstone pulse (channel match). */
    public static final int DISPATCH_SIGNAL = 0;
    /** Depart a fixed dwell after arrival. */
    public static final int DISPATCH_TIMER = 1;
    /** Whichever comes first: pulse or timer. */
    public static final int DISPATCH_EITHER = 2;
    /**
     * The count of dispatch rules, used as the modulus that wraps dispatch into 0..2.
     */
    public static final int DISPATCH_MODES = 3;
    public static final int MIN_DWELL = 1;
    public static final int MAX_DWELL = 60;

    /**
     * Signal dispatch with a 5 second dwell and no channels. read also returns this for a null or
     * empty tag.
     */
    public static final SectionSettings DEFAULT = new SectionSettings(
        DISPATCH_SIGNAL,
        5,
        ItemStack.EMPTY,
        ItemStack.EMPTY,
        ItemStack.EMPTY,
        ItemStack.EMPTY);

    public SectionSettings {
        // floorMod wraps out-of-range rules, so 3 becomes 0 and -1 becomes 2. Dwell is clamped to
        // 1..60, so 0 becomes 1 and 90 becomes 60.
        dispatch = Math.floorMod(dispatch, DISPATCH_MODES);
        dwellSeconds = Math.max(MIN_DWELL, Math.min(MAX_DWELL, dwellSeconds));
        // Each slot passes through single, so every stored stack is a count-1 copy or EMPTY.
        in1 = single(in1);
        in2 = single(in2);
        out1 = single(out1);
        out2 = single(out2);
    }

    /**
     * Both with-methods go through the constructor, so wrapping, clamping and copying apply again
     * to the new values.
     */
    public SectionSettings withDispatch(int newDispatch, int newDwell) {
        return new SectionSettings(newDispatch, newDwell, in1, in2, out1, out2);
    }

    public SectionSettings withFrequencies(ItemStack in1, ItemStack in2, ItemStack out1, ItemStack out2) {
        return new SectionSettings(dispatch, dwellSeconds, in1, in2, out1, out2);
    }

    public boolean hasInput() {
        return !in1.isEmpty() || !in2.isEmpty();
    }

    public boolean hasOutput() {
        return !out1.isEmpty() || !out2.isEmpty();
    }

    /**
     * DISPATCH_EITHER makes both waitsForSignal and usesTimer true.
     */
    public boolean waitsForSignal() {
        return dispatch == DISPATCH_SIGNAL || dispatch == DISPATCH_EITHER;
    }

    public boolean usesTimer() {
        return dispatch == DISPATCH_TIMER || dispatch == DISPATCH_EITHER;
    }

    /** Slot access: 0 = in1, 1 = in2, 2 = out1, 3 = out2. */
    public ItemStack frequency(int slot) {
        // Any slot outside 0..2, negatives included, returns out2.
        return switch (slot) {
            case 0 -> in1;
            case 1 -> in2;
            case 2 -> out1;
            default -> out2;
        };
    }

    // --- Persistence ----------------------------------------------------

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        // Empty frequency slots write no key at all. A dyed item also writes its colour under the
        // slot key plus "Dye".
        tag.putInt("Dispatch", dispatch);
        tag.putInt("Dwell", dwellSeconds);
        writeFreq(tag, "In1", in1);
        writeFreq(tag, "In2", in2);
        writeFreq(tag, "Out1", out1);
        writeFreq(tag, "Out2", out2);
        return tag;
    }

    public static SectionSettings read(CompoundTag tag) {
        // A missing Dispatch or Dwell key falls back to signal dispatch and 5 seconds.
        if (tag == null || tag.isEmpty()) {
            return DEFAULT;
        }
        return new SectionSettings(
            tag.getIntOr("Dispatch", DISPATCH_SIGNAL),
            tag.getIntOr("Dwell", 5),
            readFreq(tag, "In1"),
            readFreq(tag, "In2"),
            readFreq(tag, "Out1"),
            readFreq(tag, "Out2"));
    }

    private static void writeFreq(CompoundTag tag, String key, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        tag.putString(key, BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        var dye = stack.get(DataComponents.DYED_COLOR);
        if (dye != null) {
            tag.putInt(key + "Dye", dye.rgb());
        }
    }

    private static ItemStack readFreq(CompoundTag tag, String key) {
        // A missing key, an id that cannot be parsed, or an item that resolves to air all give
        // EMPTY. The rebuilt stack has count 1, and the dye colour is the only component restored.
        String id = tag.getStringOr(key, "");
        if (id.isEmpty()) {
            return ItemStack.EMPTY;
        }
        Identifier ident = Identifier.tryParse(id);
        if (ident == null) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.getValue(ident);
        if (item == null || item == Items.AIR) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(item);
        if (tag.contains(key + "Dye")) {
            stack.set(DataComponents.DYED_COLOR, new DyedItemColor(tag.getIntOr(key + "Dye", -1)));
        }
        return stack;
    }

    // --- Sync -----------------------------------------------------------

    public void writeBuf(RegistryFriendlyByteBuf buf) {
        // Two var-ints followed by four optional item stacks, in slot order. readBuf must read the
        // fields in exactly this order.
        buf.writeVarInt(dispatch);
        buf.writeVarInt(dwellSeconds);
        for (int i = 0; i < 4; i++) {
            ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, frequency(i));
        }
    }

    public static SectionSettings readBuf(RegistryFriendlyByteBuf buf) {
        int dispatch = buf.readVarInt();
        int dwell = buf.readVarInt();
        ItemStack[] frequencies = new ItemStack[4];
        for (int i = 0; i < 4; i++) {
            frequencies[i] = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
        }
        // The constructor re-wraps dispatch and re-clamps dwell on values received from the
        // buffer.
        return new SectionSettings(dispatch, dwell, frequencies[0], frequencies[1], frequencies[2], frequencies[3]);
    }

    /** Channel items are abstract tokens, not stacks: keep one, unstacked. */
    private static ItemStack single(ItemStack stack) {
        // Copies the stack so a caller's stack is never shared, then forces the count to 1. A null
        // stack becomes EMPTY.
        if (stack == null || stack.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack copy = stack.copy();
        copy.setCount(1);
        return copy;
    }
}
