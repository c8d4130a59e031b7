/*
 * Checks how a bank angle recorded on the server reaches what the client draws. A value goes out
 * on even ticks, and the client's renderBank eases toward it one step per call. A change of 0.003
 * is not resent, a change of 0.1 is, and after twelve ticks without a record the drawn angle
 * settles back to zero.
 */
package dev.samp.sampcoasters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.samp.sampcoasters.track.effector.BobsledBankSync;

import java.util.UUID;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class BobsledBankSyncTest {
    /** What the client draws after many frames: the eased angle has settled on its target. */
    static float settled(UUID cart) {
        // Each renderBank call advances the easing by one frame, so the result depends on how many
        // times it is called.
        float bank = 0;
        for (int frame = 0; frame < 300; frame++) {
            bank = BobsledBankSync.renderBank(cart);
        }
        return bank;
    }

    @Test
    void aRecordedBankReachesClientsOnEvenTicksOnlyWhenChangedAndResetsWhenStale() throws Exception {
        World w = new World();
        // A bare sub-level at the origin stands in as the cart being tracked.
        ServerSubLevel cart = ((ServerSubLevelContainer) SubLevelContainer.getContainer(w.level)).allocate(new Vector3d());
        UUID id = cart.getUniqueId();

        // Nothing is sent when recording; the value waits for a server tick.
        BobsledBankSync.record(w.level, cart, 0.5);
        // One tick is not enough for the value to reach the client.
        w.server.tickServer();
        assertEquals(0f, BobsledBankSync.renderBank(id));
        // The second tick is the one that sends it.
        w.server.tickServer();
        // Each call moves 12% of the way to the target: 0 + 0.5 × 0.12 = 0.06, then 0.06 + 0.44 ×
        // 0.12 = 0.1128.
        assertEquals(0.06f, BobsledBankSync.renderBank(id), 1e-6);
        assertEquals(0.1128f, BobsledBankSync.renderBank(id), 1e-6);

        // 0.503 differs from 0.5 by only 0.003, too little to resend, so the client settles on the
        // old 0.5.
        BobsledBankSync.record(w.level, cart, 0.503);
        w.server.tickServer();
        w.server.tickServer();
        assertEquals(0.5f, settled(id), 1e-5);

        // A step of 0.1 is large enough to be sent.
        BobsledBankSync.record(w.level, cart, 0.6);
        w.server.tickServer();
        w.server.tickServer();
        assertEquals(0.6f, settled(id), 1e-5);

        // Twelve ticks without a new record make the entry stale, and the client eases back to 0.
        for (int tick = 0; tick < 12; tick++) {
            w.server.tickServer();
        }
        assertEquals(0f, settled(id));
    }
}
