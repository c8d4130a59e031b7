package dev.samp.sampcoasters.item;

import dev.samp.sampcoasters.track.effector.AnchorMode;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The section tool of one anchor mode: used on two anchors, it powers the track between them.
 */
public class PoweredTrackItem extends Item {
    private static final Map<AnchorMode, PoweredTrackItem> BY_MODE = new EnumMap<>(AnchorMode.class);
    private final AnchorMode mode;

    public PoweredTrackItem(Properties properties, AnchorMode mode) {
        super(properties);
        this.mode = mode;
        BY_MODE.put(mode, this);
    }

    public AnchorMode mode() {
        return mode;
    }

    /** The mode of the tool in the stack; null when the stack holds no section tool. */
    public static @Nullable AnchorMode modeOf(ItemStack stack) {
        return stack.getItem() instanceof PoweredTrackItem item ? item.mode : null;
    }

    /** One tool of the mode; empty for a mode without a tool. */
    public static ItemStack stackFor(AnchorMode mode) {
        PoweredTrackItem item = BY_MODE.get(mode);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }
}
