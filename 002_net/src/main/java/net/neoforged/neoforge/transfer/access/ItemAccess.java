/*
 * Gives uniform access to one item stack: either a standalone stack held by the access object or
 * whatever a player holds in a given hand. SimpleItemAccess chooses the mode from its fields. When
 * both player and hand are set, every read and write goes to the hand; otherwise they go to its
 * own stack field. Standalone inserts and extracts write at once and, under a Transaction,
 * register a rollback. Hand-mode inserts are deferred until commit and report the full requested
 * amount.
 */
package net.neoforged.neoforge.transfer.access;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.CapabilityRegistry;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ItemAccess {
    ItemResource getResource();

    ItemStack getStack();

    void setStack(ItemStack stack);

    int getAmountAsInt();

    default int getAmount() {
        return getAmountAsInt();
    }

    int insert(ItemResource resource, int amount, TransactionContext transaction);

    int extract(ItemResource resource, int amount, TransactionContext transaction);

    <T> T getCapability(ItemCapability<T, ?> capability);

    /**
     * Standalone mode: a null stack reads as ItemStack.EMPTY.
     */
    static ItemAccess forStack(ItemStack stack) {
        return new SimpleItemAccess(stack, null, null);
    }

    /**
     * Hand mode: each read is taken from the hand at call time, so the access follows changes made
     * to the hand elsewhere.
     */
    static ItemAccess forPlayerInteraction(Player player, InteractionHand hand) {
        return new SimpleItemAccess(null, player, hand);
    }

    static ItemAccess forPlayerHand(Player player, InteractionHand hand) {
        return forPlayerInteraction(player, hand);
    }

    final class SimpleItemAccess implements ItemAccess {
        /**
         * Used only in standalone mode, where setStack replaces it.
         */
        private ItemStack stack;
        private final Player player;
        private final InteractionHand hand;

        private SimpleItemAccess(ItemStack stack, Player player, InteractionHand hand) {
            this.stack = stack;
            this.player = player;
            this.hand = hand;
        }

        private ItemStack getStackInternal() {
            if (player != null && hand != null) {
                return player.getItemInHand(hand);
            }
            return stack == null ? ItemStack.EMPTY : stack;
        }

        private void setStackInternal(ItemStack next) {
            if (player != null && hand != null) {
                player.setItemInHand(hand, next);
                return;
            }
            stack = next;
        }

        @Override
        public ItemResource getResource() {
            return ItemResource.of(getStackInternal());
        }

        @Override
        public ItemStack getStack() {
            return getStackInternal();
        }

        @Override
        public void setStack(ItemStack stack) {
            setStackInternal(stack);
        }

        @Override
        public int getAmountAsInt() {
            return getStackInternal().getCount();
        }

        @Override
        public int insert(ItemResource resource, int amount, TransactionContext transaction) {
            // A null or empty resource or a non-positive amount inserts nothing, in either mode.
            if (resource == null || resource.isEmpty() || amount <= 0) {
                return 0;
            }

            if (player != null && hand != null) {
                applyChange(transaction, () -> {
                    ItemStack toGive = resource.toStack(amount);
                    ItemStack held = player.getItemInHand(hand);
                    int max = resource.getMaxStackSize();

                    // First tops up a matching held stack. Example: with max 64, holding 60 and
                    // giving 10, it merges 4 and leaves 6 to place elsewhere.
                    if (!held.isEmpty() && resource.matches(held) && held.getCount() < max) {
                        int merged = Math.min(max - held.getCount(), toGive.getCount());
                        if (merged > 0) {
                            held = held.copy();
                            held.grow(merged);
                            player.setItemInHand(hand, held);
                            toGive.shrink(merged);
                        }
                    } else if (held.isEmpty()) {
                        int moved = Math.min(max, toGive.getCount());
                        player.setItemInHand(hand, resource.toStack(moved));
                        toGive.shrink(moved);
                    }

                    // Anything left over goes to the inventory, and if the inventory's add reports
                    // false, the player drops what remains.
                    if (!toGive.isEmpty()) {
                        if (!player.getInventory().add(toGive)) {
                            player.drop(toGive, false);
                        }
                        player.getInventory().setChanged();
                    }
                });
                // Returns the requested amount however it was split between hand, inventory and
                // ground, and even before a Transaction commits.
                return amount;
            }

            // The amount is computed from the current stack, and the write happens at once.
            ItemStack current = getStackInternal();
            int max = resource.getMaxStackSize();

            // An empty slot takes up to one stack, so asking for 100 with a max of 64 inserts 64.
            if (current.isEmpty()) {
                int inserted = Math.min(amount, max);
                changeStack(transaction, resource.toStack(inserted));
                return inserted;
            }

            if (!resource.matches(current)) {
                return 0;
            }

            // Example: with max 16 and 10 held, space is 6, so asking for 10 inserts 6.
            int space = max - current.getCount();
            if (space <= 0) {
                return 0;
            }

            int inserted = Math.min(amount, space);
            // Works on a copy, so the stack seen at call time stays untouched for a rollback.
            ItemStack next = current.copy();
            next.setCount(current.getCount() + inserted);
            changeStack(transaction, next);
            return inserted;
        }

        @Override
        public int extract(ItemResource resource, int amount, TransactionContext transaction) {
            if (amount <= 0) {
                return 0;
            }

            ItemStack current = getStackInternal();
            if (current.isEmpty()) {
                return 0;
            }

            // A null or empty resource acts as a wildcard and extracts whatever item is there; any
            // other resource must match.
            if (resource != null && !resource.isEmpty() && !resource.matches(current)) {
                return 0;
            }

            // Takes at most what is present, so holding 5 and asking for 8 extracts 5.
            int extracted = Math.min(amount, current.getCount());
            ItemStack next = current.copy();
            next.shrink(extracted);
            // A fully drained copy is replaced by the shared ItemStack.EMPTY.
            changeStack(transaction, next.isEmpty() ? ItemStack.EMPTY : next);
            return extracted;
        }

        @Override
        public <T> T getCapability(ItemCapability<T, ?> capability) {
            // Looks up the capability for the stack current at call time, passing this access
            // along with it.
            return CapabilityRegistry.getItemCapability(getStackInternal(), this, capability);
        }

        /**
         * Under a Transaction the action runs only on commit, so a rollback needs no undo. Any
         * other context runs it immediately.
         */
        private static void applyChange(TransactionContext transaction, Runnable commitAction) {
            if (transaction instanceof Transaction tx) {
                tx.addCommitAction(commitAction);
                return;
            }
            commitAction.run();
        }

        /**
         * Replaces the stack at once, so later calls in the same transaction see it. A Transaction
         * closed without a commit puts the previous stack back.
         */
        private void changeStack(TransactionContext transaction, ItemStack next) {
            // With any context other than a Transaction, the write happens with no rollback
            // registered.
            if (transaction instanceof Transaction tx) {
                ItemStack previous = getStackInternal();
                tx.addRollbackAction(() -> setStackInternal(previous));
            }
            setStackInternal(next);
        }
    }
}
