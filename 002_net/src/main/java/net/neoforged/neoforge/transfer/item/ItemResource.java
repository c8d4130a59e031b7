package net.neoforged.neoforge.transfer.item;

import java.util.Objects;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Identifies an item and its components. The resource counterpart of an {@link ItemStack}; a resource can
 * be required when inserting or extracting to define which item is being moved.
 *
 * <p>An item resource is immutable. Compare two resources with {@link #equals(Object)}, otherwise use
 * {@link #matches(ItemStack)}.
 *
 * <p>{@link #EMPTY} ({@link ItemStack#EMPTY}) represents "no resource defined". It can also be used as a wildcard
 * for extracting.
 */
public final class ItemResource {
    /** The empty item resource, representing "no resource defined". */
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);

    /**
     * Non-empty resources always hold a private stack of count 1. It is never handed out directly,
     * because toStack returns copies, so it never changes after construction.
     */
    private final ItemStack prototype;

    private ItemResource(ItemStack prototype) {
        this.prototype = prototype;
    }

    /** Returns an {@link ItemResource} for the given stack. */
    public static ItemResource of(ItemStack stack) {
        // Every empty stack maps to the shared EMPTY instance, so the identity checks against
        // EMPTY below hold for these.
        if (stack.isEmpty()) {
            return EMPTY;
        }

        // Copying with count 1 detaches the resource from the caller's stack. Two stacks that
        // differ only in count give equal resources.
        var copy = stack.copyWithCount(1);
        return new ItemResource(copy);
    }

    /** Returns an {@link ItemResource} for the given item. */
    public static ItemResource of(Item item) {
        return new ItemResource(new ItemStack(item, 1));
    }

    /** Returns a new {@link ItemStack} of count 1 for this resource, or {@link ItemStack#EMPTY} if this resource is empty. */
    public ItemStack toStack() {
        return prototype.copy();
    }

    /** Returns a new {@link ItemStack} of the given {@code count} for this resource. */
    public ItemStack toStack(int count) {
        if (this == EMPTY || count <= 0) {
            return ItemStack.EMPTY;
        }

        var copy = prototype.copy();
        copy.setCount(count);
        return copy;
    }

    /** Returns whether this resource represents no defined resource. */
    public boolean isEmpty() {
        // A resource built from an item whose stack is empty is not the EMPTY instance, so the
        // prototype is checked as well.
        return this == EMPTY || prototype.isEmpty();
    }

    /** Returns the maximum stack size of this item resource. */
    public int getMaxStackSize() {
        return prototype.getMaxStackSize();
    }

    /** Returns whether this resource matches the given stack's item and components. */
    public boolean matches(ItemStack stack) {
        return !stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, prototype);
    }

    /** Returns whether this resource is a given item. */
    public boolean is(Item item) {
        return !isEmpty() && prototype.getItem() == item;
    }

    /** Returns whether this resource is in a given tag. */
    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && prototype.is(tag);
    }

    /** Returns the item for this resource, or {@code null} if this resource is empty. */
    public @Nullable Item getItem() {
        return prototype.isEmpty() ? null : prototype.getItem();
    }

    /** Returns the {@link DataComponentPatch} of this resource's components. */
    public DataComponentPatch getComponentsPatch() {
        return prototype.getComponentsPatch();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ItemResource other) {
            // All empty resources compare equal, matching the hash of 0 below.
            if (isEmpty() && other.isEmpty()) {
                return true;
            }

            // Counts are always 1 here, so only the item and components decide equality.
            return ItemStack.isSameItemSameComponents(prototype, other.prototype);
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return 0;
        }

        // The hash is built from the item and the component patch, which are the same parts equals
        // compares.
        return Objects.hash(prototype.getItem(), prototype.getComponentsPatch());
    }
}
