package dev.samp.sampcoasters.client.track;

import com.zurrtum.create.client.Create;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlock;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Hover hint shown when the player aims at an anchor that holds
 * powered-section / effector configurations. Shows the number of
 * configured entries so the player can see at a glance which nodes carry
 * placed hardware.
 *
 * <p>Shown only when the player's main hand is empty.
 */
public final class AnchorMarkerHints {
    private AnchorMarkerHints() {}

    public static void clientTick(Minecraft mc) {
        // Any failure while reading state or showing the tip only skips the hint for this tick.
        // Nothing propagates out of the client tick.
        try {
            if (mc.player == null || mc.level == null) return;
            if (mc.screen != null) return;
            if (mc.options.hideGui) return;
            if (!(mc.hitResult instanceof BlockHitResult hit)) return;
            // Only players who may build, and who aren't riding, see the hint.
            if (!mc.player.mayBuild() || mc.player.isPassenger()) return;
            // An item in hand hides the hint so it doesn't double up with
            // other tooltips.
            if (!mc.player.getMainHandItem().isEmpty()) return;
            if (!(mc.level.getBlockState(hit.getBlockPos()).getBlock()
                    instanceof CoasterAnchorpointBlock)) return;
            if (!(mc.level.getBlockEntity(hit.getBlockPos())
                    instanceof CoasterAnchorpointBlockEntity anchor)) return;
            // One per powered section plus one if the effector is active. For example, 2 sections
            // and an active effector give 3.
            int count = anchor.poweredSections().size()
                    + (anchor.effectorMode().isActive() ? 1 : 0);
            if (count == 0) return;
            Create.VALUE_SETTINGS_HANDLER.showHoverTip(mc,
                    List.of(Component.translatable("sampcoasters.node.hint", count)));
        } catch (Throwable ignored) {
            // best-effort
        }
    }
}
