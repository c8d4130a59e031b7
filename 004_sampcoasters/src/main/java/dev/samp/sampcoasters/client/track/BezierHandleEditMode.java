package dev.samp.sampcoasters.client.track;

import com.zurrtum.create.AllItems;
import com.zurrtum.create.AllSoundEvents;
import com.zurrtum.create.client.catnip.animation.AnimationTickHolder;

import dev.samp.sampcoasters.client.cart.CoasterCartEditMode;
import dev.samp.sampcoasters.client.track.graph.CoasterPathGraphManagerClient;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.chainlift.ChainLiftRemovePayload;
import dev.samp.sampcoasters.track.chainlift.ChainLiftShaftCyclePayload;
import dev.samp.sampcoasters.track.chainlift.ChainLiftSpanQuery;
import dev.samp.sampcoasters.track.graph.CoasterPathGraph;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;
import dev.samp.sampcoasters.track.graph.CoasterPathTrackFrame;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Active anchor for in-world bezier handle editing after right-clicking an
 * anchor with a wrench (create:wrench).
 *
 * <p>The mode ends when the wrench leaves both hands, a screen opens, or the
 * anchor's block entity is gone. Switch editor anchors by right-clicking
 * another anchor node with a wrench.</p>
 */
@Environment(EnvType.CLIENT)
public final class BezierHandleEditMode {
    /**
     * The single anchor being edited, or null when the mode is off. It is always stored as an
     * immutable copy.
     */
    @Nullable
    private static BlockPos activeAnchor;

    private BezierHandleEditMode() {}

    public static boolean isActive() { return activeAnchor != null; }

    @Nullable
    public static BlockPos getActiveAnchor() { return activeAnchor; }

    /** Point the bezier overlay at a different anchorpoint (same level). */
    public static void switchActiveAnchorTo(BlockPos anchorPos, Level level) {
        // Only retargets an already active mode and never starts one, so no feedback or cart-edit
        // teardown happens here.
        if (!isActive() || anchorPos == null) return;
        if (!(level.getBlockEntity(anchorPos) instanceof CoasterAnchorpointBlockEntity)) return;
        if (activeAnchor != null && activeAnchor.equals(anchorPos)) return;
        activeAnchor = anchorPos.immutable();
    }

    public static void clear() {
        activeAnchor = null;
    }

    /**
     * Client-side entry when a wrench right-click resolves to an anchor hit.
     *
     * @return {@code true} when the chain-lift remove or shaft-cycle wrench
     *         shortcut consumed the interaction
     */
    public static boolean tryActivateFromInteract(Level level, Player player, BlockPos anchorPos) {
        // With sneak held, the interaction is always a chain-lift removal, never activation. The
        // result is removal's.
        if (player.isShiftKeyDown()) {
            return tryRemoveChainLiftFromInteract(level, player, anchorPos);
        }
        // Cycling applies only to the already active anchor: the first wrench click activates it,
        // the next cycles its shaft. Activation itself never reports the interaction as consumed.
        if (tryCycleChainLiftShaftFromInteract(level, player, anchorPos)) return true;
        tryActivate(level, player, anchorPos, true);
        return false;
    }

    /**
     * Wrench activation when the player aimed at a <b>curve</b> on the track,
     * not necessarily the anchor block face. Reach is not re-validated here.
     */
    public static void tryActivateFromCurveInteract(Level level, Player player, BlockPos anchorPos) {
        tryActivate(level, player, anchorPos, false);
    }

    /**
     * Wrench-only chain-lift deletion when aiming at a chain-lift span on the
     * track, located via {@link ChainLiftSpanQuery}.
     */
    public static boolean tryRemoveChainLiftFromCurveInteract(Level level, Player player,
                                                              CoasterPathTrackFrame.GraphHit hit) {
        if (!level.isClientSide() || hit == null) return false;
        if (!player.getMainHandItem().is(AllItems.WRENCH)
                && !player.getOffhandItem().is(AllItems.WRENCH)) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        // Only the local player's own clicks drive the client-side edit state.
        if (mc.player != player) return false;
        // Partial ticks let the span lookup match the track as rendered this frame.
        float pt = AnimationTickHolder.getPartialTicks(level);
        ChainLiftSpanQuery.ChainLiftSpanHit lift = ChainLiftSpanQuery.findAtGraphHit(level, hit, pt);
        if (lift == null) return false;
        return sendChainLiftRemove(player, lift.anchor().getBlockPos(), hit.point());
    }

    private static void tryActivate(Level level, Player player, BlockPos anchorPos, boolean enforceReach) {
        if (!level.isClientSide()) return;
        if (!(level.getBlockEntity(anchorPos) instanceof CoasterAnchorpointBlockEntity)) return;
        if (!player.getMainHandItem().is(AllItems.WRENCH)
                && !player.getOffhandItem().is(AllItems.WRENCH)) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != player) return;
        if (enforceReach) {
            float pt = AnimationTickHolder.getPartialTicks(level);
            Vec3 eye = player.getEyePosition(pt);
            // The reach is the block interaction range plus 22. With the vanilla 4.5 that gives
            // 26.5 blocks. Squared distances avoid a square root.
            double reach = player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + 22.0;
            Vec3 anchorCenter = CoasterAnchorClientSpace.anchorCenterRenderWorld(level, anchorPos, pt);
            if (eye.distanceToSqr(anchorCenter) > reach * reach) return;
        }
        // Clicking the anchor already being edited does nothing: no drag reset and no sound.
        if (activeAnchor != null && activeAnchor.equals(anchorPos)) return;
        // Handle editing and cart editing are mutually exclusive — entering
        // one tears down the other.
        CoasterCartEditMode.clear();
        activeAnchor = anchorPos.immutable();
        // The drag manager is told after activeAnchor is set, so it sees the new anchor.
        BezierHandleDragManager.onEditModeActivated();
        playWrenchActivateFeedback(player);
    }

    /** Client shortcut: wrench-click on the active anchor cycles its chain-lift shaft. */
    private static boolean tryCycleChainLiftShaftFromInteract(Level level, Player player, BlockPos anchorPos) {
        if (activeAnchor == null || !activeAnchor.equals(anchorPos)) return false;
        if (!(level.getBlockEntity(anchorPos) instanceof CoasterAnchorpointBlockEntity be)) return false;
        if (!be.hasChainLiftShaft()) return false;
        if (!player.getMainHandItem().is(AllItems.WRENCH)
                && !player.getOffhandItem().is(AllItems.WRENCH)) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != player) return false;
        float pt = AnimationTickHolder.getPartialTicks(level);
        Vec3 eye = player.getEyePosition(pt);
        double reach = player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + 22.0;
        Vec3 anchorCenter = CoasterAnchorClientSpace.anchorCenterRenderWorld(level, anchorPos, pt);
        if (eye.distanceToSqr(anchorCenter) > reach * reach) return false;

        // The server performs the cycle. The swing and sound play locally without waiting for it.
        PacketDistributor.sendToServer(new ChainLiftShaftCyclePayload(anchorPos));
        BezierHandleDragManager.onEditModeActivated();
        playWrenchActivateFeedback(player);
        return true;
    }

    private static boolean tryRemoveChainLiftFromInteract(Level level, Player player, BlockPos anchorPos) {
        if (!(level.getBlockEntity(anchorPos) instanceof CoasterAnchorpointBlockEntity be)) return false;
        if (!player.getMainHandItem().is(AllItems.WRENCH)
                && !player.getOffhandItem().is(AllItems.WRENCH)) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != player) return false;

        float pt = AnimationTickHolder.getPartialTicks(level);
        Vec3 eye = player.getEyePosition(pt);
        double reach = player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + 22.0;
        Vec3 anchorCenter = CoasterAnchorClientSpace.anchorCenterRenderWorld(level, anchorPos, pt);
        if (eye.distanceToSqr(anchorCenter) > reach * reach) return false;

        // The host is this anchor if it carries the shaft itself. Otherwise it is the anchor whose
        // chain-lift span passes through one of this anchor's junctions.
        BlockPos hostPos = null;
        if (be.hasChainLiftShaft()) {
            hostPos = anchorPos;
        } else {
            CoasterAnchorpointBlockEntity host = findChainLiftHostCoveringAnchor(level, anchorPos, pt);
            if (host != null) hostPos = host.getBlockPos();
        }
        if (hostPos == null) return false;
        // The removal sound is placed at the clicked anchor's centre, not at the host.
        return sendChainLiftRemove(player, hostPos, anchorCenter);
    }

    /** Finds the chain-lift host anchor whose span covers one of the anchor's junctions. */
    @Nullable
    private static CoasterAnchorpointBlockEntity findChainLiftHostCoveringAnchor(Level level, BlockPos anchorPos,
                                                                                 float partialTick) {
        CoasterPathGraph graph = CoasterPathGraphManagerClient.get(level);
        // The first junction that lies on a chain-lift span wins. Null means no span touches this
        // anchor.
        for (CoasterPathTrackFrame.GraphHit junction : CoasterPathGraphSpans.anchorJunctionHits(
                level, graph, anchorPos, partialTick)) {
            ChainLiftSpanQuery.ChainLiftSpanHit lift = ChainLiftSpanQuery.findAtGraphHit(level, junction, partialTick);
            if (lift != null) return lift.anchor();
        }
        return null;
    }

    /**
     * Shared wrench hit on a chain-lift anchor span: tells the server to remove
     * the shaft, keeps edit mode warm, and plays the wrench swing.
     */
    private static boolean sendChainLiftRemove(Player player, BlockPos hostPos, Vec3 soundWorldPos) {
        PacketDistributor.sendToServer(new ChainLiftRemovePayload(hostPos, soundWorldPos));
        // Drag state is refreshed only if edit mode is on. Removal never turns the mode on.
        if (isActive()) BezierHandleDragManager.onEditModeActivated();
        playWrenchSwing(player);
        return true;
    }

    private static void playWrenchSwing(Player player) {
        // When both hands hold a wrench, the main hand swings.
        InteractionHand hand = player.getMainHandItem().is(AllItems.WRENCH)
                ? InteractionHand.MAIN_HAND
                : InteractionHand.OFF_HAND;
        player.swing(hand);
    }

    /** Create-style tactile feedback on wrench activation (swing + soft turn SFX). */
    private static void playWrenchActivateFeedback(Player player) {
        playWrenchSwing(player);
        // Pitch varies randomly within [1.0, 1.08).
        float pitch = 1f + player.getRandom().nextFloat() * 0.08f;
        BezierHandleClientSounds.playCreateUi(AllSoundEvents.WRENCH_ROTATE.getMainEvent(), 0.9f, pitch);
    }

    /** Drops stale wrench mode. */
    public static void clientTick(Minecraft mc) {
        // Checked every tick. The mode ends on a closed world or an open screen, on no wrench in
        // either hand, or when the anchor's block entity is gone.
        if (activeAnchor == null) return;
        if (mc.player == null || mc.level == null || mc.screen != null) {
            clear();
            return;
        }
        if (!mc.player.getMainHandItem().is(AllItems.WRENCH)
                && !mc.player.getOffhandItem().is(AllItems.WRENCH)) {
            clear();
            return;
        }
        if (!(mc.level.getBlockEntity(activeAnchor) instanceof CoasterAnchorpointBlockEntity)) {
            clear();
        }
    }
}
