/*
 * Sends ChainLiftCommitPayload as a client would and checks what the server stores on anchor A and
 * which sound it plays. commit builds a fresh world for each case, with anchors, track and an iron
 * chain in the off hand. It then lets the case break one condition before sending the payload. A
 * valid payload stores one segment and plays the chain sound at the lift's far end. Every failing
 * condition stores nothing and stays silent.
 */
package dev.samp.sampcoasters;

import static dev.samp.sampcoasters.World.ref;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.chainlift.ChainLiftCommitPayload;
import dev.samp.sampcoasters.track.chainlift.ChainLiftCommittedSegment;
import dev.samp.sampcoasters.track.graph.CoasterPathGraph;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ChainLiftCommitPayloadTest {
    /**
     * B is 10 blocks from A, while FAR is 100 blocks away, beyond the 64-block chain-lift span.
     * LOOSE has an anchor but no track.
     */
    static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(10, 64, 0), FAR = new BlockPos(100, 64, 0), LOOSE = new BlockPos(0, 64, 20);
    static final Vec3 ACROSS = new Vec3(1, 0, 0);
    /**
     * The single segment stored for a lift from A to B.
     */
    static final List<ChainLiftCommittedSegment> A_TO_B = List.of(new ChainLiftCommittedSegment(A, B, 0, 1));

    /**
     * Sends the payload in a world where A's anchor (facing north) has track to B and FAR and the player holds an iron
     * chain, after the change; returns A's chain lift and the sounds played.
     */
    static List<Object> commit(ChainLiftCommitPayload payload, Consumer<World> change) throws Exception {
        // A new World per call keeps the graph and the stored lifts from leaking between cases.
        World w = new World();
        CoasterAnchorpointBlockEntity anchor = w.anchor(A);
        // Every end of a tested lift gets an anchor, so only track and distance decide the FAR and
        // LOOSE cases.
        List.of(B, FAR, LOOSE).forEach(w::anchor);
        // The graph is per level, so the track is laid in this world's level.
        CoasterPathGraph graph = CoasterPathGraphLookup.get(w.level);
        graph.connect(A, B);
        graph.connect(A, FAR);
        // The chain goes in the off hand, and a case clears it to test that the item is needed.
        w.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_CHAIN));
        // Runs after the setup and before sending, so a case can undo any single condition.
        change.accept(w);
        // The payload passes through the registered server receiver, just as it would from a real
        // client.
        ClientPlayNetworking.send(payload);
        // Reads the stored segments and the sounds played, to be compared in a single assertion.
        return List.of(anchor.chainLiftSegments(), w.sounds());
    }

    /**
     * Commits a lift straight on the server block entity along the X axis, without going through
     * the payload.
     */
    static void lift(World w, BlockPos from, BlockPos to) {
        ((CoasterAnchorpointBlockEntity) w.level.getBlockEntity(from)).commitChainLift(Direction.Axis.X, ref(to),
                CoasterPathGraphLookup.get(w.level).shortestPath(from, to));
    }

    @Test
    void anIronChainOnAValidAnchorStoresTheChainLiftAndPlaysTheSound() throws Exception {
        // The sound plays at B's centre (10.5,64.5,0.5), the far end of the lift.
        assertEquals(List.of(A_TO_B, "minecraft:block.chain.place 10.5,64.5,0.5 1.0/1.0"), commit(new ChainLiftCommitPayload(A, ref(B), ACROSS), w -> { }));
    }

    @Test
    void eachFailingConditionStoresNothing() throws Exception {
        List<Object> nothing = List.of(List.of(), "");
        // No chain in the off hand.
        assertEquals(nothing, commit(new ChainLiftCommitPayload(A, ref(B), ACROSS), w -> w.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY)));
        // The player has moved 200 blocks away.
        assertEquals(nothing, commit(new ChainLiftCommitPayload(A, ref(B), ACROSS), w -> w.player.setPos(200.5, 64, 0.5)));
        // The payload names a position that has no anchor.
        assertEquals(nothing, commit(new ChainLiftCommitPayload(new BlockPos(5, 64, 5), ref(B), ACROSS), w -> { }));
        // A direction along z instead of x is refused for this north-facing anchor.
        assertEquals(nothing, commit(new ChainLiftCommitPayload(A, ref(B), new Vec3(0, 0, 1)), w -> { }));
        // LOOSE has no track to A, so no path exists.
        assertEquals(nothing, commit(new ChainLiftCommitPayload(A, ref(LOOSE), ACROSS), w -> { }));
        // The path to FAR is 100 blocks long, over the 64-block span.
        assertEquals(nothing, commit(new ChainLiftCommitPayload(A, ref(FAR), ACROSS), w -> { }));
        // B already has a lift running back over the same track to A.
        assertEquals(nothing, commit(new ChainLiftCommitPayload(A, ref(B), ACROSS), w -> lift(w, B, A)));
        // A already has a lift to B; a commit to FAR keeps that lift and plays no sound.
        assertEquals(List.of(A_TO_B, ""), commit(new ChainLiftCommitPayload(A, ref(FAR), ACROSS), w -> lift(w, A, B)));
    }
}
