/*
 * Handles main-hand right-clicks on a block while holding a red balloon. An invalid host block
 * only produces a gray message on the server. A valid host cancels the event and then, on the
 * server only, asks BalloonSpawner to attach a balloon. On success it takes one item unless the
 * player has instabuild, swings the arm, plays a wool-place sound at the host anchor and logs the
 * new balloon. On failure it sends a red message instead.
 */
package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.compat.PlayerCompat;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.joml.Vector3d;

/**
 * Right-clicking a valid host block on a sub-level with a red balloon attaches
 * a balloon to it.
 */
public final class BalloonAttachInteraction {

    private BalloonAttachInteraction() {}

    public static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock event) {
        // Only the main-hand event is handled, so the off-hand pass of the same click does nothing
        // here.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        final Player player = event.getEntity();
        final ItemStack stack = player.getMainHandItem();
        if (!stack.is(SampCoasters.RED_BALLOON.get())) return;

        final Level level = player.level();
        // The invalid-host branch returns without canceling, so the normal block interaction still
        // goes ahead there.
        if (!BalloonPlacement.isValidHost(level, event.getPos())) {
            if (!level.isClientSide() && player instanceof ServerPlayer sp) {
                PlayerCompat.displayClientMessage(sp,
                        Component.translatable("sampcoasters.balloon.must_attach_to_sublevel")
                                .withStyle(ChatFormatting.GRAY), true);
            }
            return;
        }

        // The event is canceled on both sides before the side check, so the client also skips the
        // normal use of the clicked block.
        event.setCanceled(true);
        if (level.isClientSide() || !(player instanceof ServerPlayer sp)) return;
        if (!(level instanceof ServerLevel sl)) return;

        final ServerSubLevel placed = BalloonSpawner.tryAttach(sl, event.getPos());
        if (placed == null) {
            PlayerCompat.displayClientMessage(sp,
                    Component.translatable("sampcoasters.balloon.attach_failed")
                            .withStyle(ChatFormatting.RED), true);
            return;
        }

        // Players with instabuild keep the balloon; everyone else loses one item from the held
        // stack.
        if (!sp.getAbilities().instabuild) {
            stack.shrink(1);
        }
        sp.swing(InteractionHand.MAIN_HAND, true);
        // The key is rebuilt from the clicked position. When it is null, no sound plays and the
        // log falls back to the raw clicked position instead of the host cell.
        final BalloonHostKey hostKey = BalloonHostKey.of(sl, event.getPos());
        final Vector3d soundPos = hostKey != null
                ? BalloonPlacement.hostAnchorWorld(
                BalloonPlacement.resolveHostSub(sl, hostKey.hostSubLevelId()),
                hostKey.cell())
                : null;
        if (soundPos != null) {
            sl.playSound(null, BlockPos.containing(soundPos.x, soundPos.y, soundPos.z),
                    SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 0.8f, 1.1f);
        }
        SampCoasters.LOGGER.info("[balloon] attached {} to host plot cell {}",
                placed.getUniqueId(),
                hostKey != null ? hostKey.cell() : event.getPos());
    }
}
