/*
 * Moves one bucket's worth of fluid between the item in a player's hand and slot 0 of a fluid
 * handler. A filled bucket is emptied into the handler; otherwise an empty bucket is filled from
 * it. Each attempt uses its own root Transaction, which is committed only when exactly one
 * bucket's volume moved, so a partial move is rolled back. Returns true once a transfer took place
 * and the held item and inventory have been updated.
 */
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public final class FluidUtil {
    private FluidUtil() {
    }

    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, BlockPos pos, ResourceHandler<FluidResource> handler) {
        ItemStack held = player.getItemInHand(hand);
        if (held.getItem() instanceof BucketItem bucketItem) {
            Fluid bucketFluid = bucketItem.getContent();
            if (bucketFluid != Fluids.EMPTY) {
                int inserted;
                // Less than a full bucket's worth is rolled back when the transaction closes
                // uncommitted.
                try (Transaction tx = Transaction.openRoot()) {
                    inserted = handler.insert(0, FluidResource.of(bucketFluid), FluidType.BUCKET_VOLUME, tx);
                    if (inserted == FluidType.BUCKET_VOLUME) {
                        tx.commit();
                    }
                }
                // Creative players keep the filled bucket in hand; others get an empty bucket in
                // its place.
                if (inserted == FluidType.BUCKET_VOLUME) {
                    if (!player.isCreative()) {
                        player.setItemInHand(hand, new ItemStack(Items.BUCKET));
                    }
                    return true;
                }
            }
        }
        if (held.is(Items.BUCKET)) {
            // The fluid to draw is whatever slot 0 reports, so only slot 0 is ever drained.
            FluidResource resource = handler.getResource(0);
            if (!resource.isEmpty()) {
                int extracted;
                try (Transaction tx = Transaction.openRoot()) {
                    extracted = handler.extract(0, resource, FluidType.BUCKET_VOLUME, tx);
                    if (extracted == FluidType.BUCKET_VOLUME) {
                        tx.commit();
                    }
                }
                if (extracted == FluidType.BUCKET_VOLUME) {
                    ItemStack filled = new ItemStack(resource.getFluid().getBucket());
                    if (!player.isCreative()) {
                        if (held.getCount() > 1) {
                            // Only one bucket of the held stack gets filled
                            held.shrink(1);
                            // A filled bucket that does not fit in the inventory is dropped by the
                            // player.
                            if (!player.getInventory().add(filled)) {
                                player.drop(filled, false);
                            }
                        } else {
                            player.setItemInHand(hand, filled);
                        }
                    } else if (!player.getInventory().add(filled)) {
                        player.drop(filled, false);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
