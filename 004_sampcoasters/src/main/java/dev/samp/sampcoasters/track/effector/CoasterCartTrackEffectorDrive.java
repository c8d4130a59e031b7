package dev.samp.sampcoasters.track.effector;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import dev.samp.sampcoasters.CoasterDiag;
import dev.samp.sampcoasters.Config;
import dev.samp.sampcoasters.SampCoastersSoundEvents;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.cart.drive.CoasterCartDriverControl;
import dev.samp.sampcoasters.track.chainlift.ChainLiftCommittedSegment;
import dev.samp.sampcoasters.track.effector.section.PoweredSection;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionIndex;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionLinks;
import dev.samp.sampcoasters.track.effector.section.SectionSettings;
import dev.samp.sampcoasters.track.graph.CoasterPathEdge;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphManager;
import dev.samp.sampcoasters.track.graph.CoasterPathTrackFrame;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * Applies track-effector behavior (boost, brake, launch, station, splash, slippery, reverse,
 * sensor, rainbow) to a cart sub-level on the edge under it, with matching particle and sound FX.
 */
public final class CoasterCartTrackEffectorDrive {
    /**
     * Below this speed the sign of the velocity is unreliable. Boost, splash, slippery, brake and
     * reverse do nothing, while launch and station take their direction from track geometry
     * instead.
     */
    private static final double MIN_SPEED = 0.05;
    private static final DustColorTransitionOptions EXHAUST =
            new DustColorTransitionOptions(0xFFC24D, 0xC01808, 1.2f);
    // FX gates and cooldowns keyed by sub-level id so sustained presence doesn't flood.
    private static final Map<UUID, Long> LAST_PARTICLE = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> LAST_SOUND = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> REVERSE_CD = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> LAST_RAINBOW = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> LAST_RAINBOW_SND = new ConcurrentHashMap<>();
    /**
     * These are semitone offsets. With the pitch formula below, 12 maps to pitch 1.0, 0 to 0.5 and
     * 16 to about 1.26.
     */
    private static final int[] PENTATONIC = {0, 2, 4, 7, 9, 12, 14, 16};

    private CoasterCartTrackEffectorDrive() {}

    /**
     * Apply the effector for the edge under this cart. Anchors at the edge ends and powered
     * sections at the cart's position decide the mode; errors are logged and swallowed.
     */
    public static void apply(
            ServerSubLevel sub,
            ServerLevel level,
            SubLevelPhysicsSystem physics,
            CoasterPathTrackFrame.GraphHit graphHit,
            CoasterPathTrackFrame.TrackBasis basis,
            double dt) {
        // A non-positive dt or missing track data makes the call a no-op.
        if (dt <= 0 || graphHit == null || basis == null) return;
        try {
            CoasterPathEdge edge = graphHit.edge();
            if (edge == null) return;

            // Scan the powered sections at this position. Sensor and station sections mark their
            // links active; rainbow and bobsled sections feed the passive effects below.
            List<PoweredSectionIndex.Hit> sections = PoweredSectionIndex.at(level, graphHit);
            boolean sectionRainbow = false;
            boolean sectionBobsled = false;
            for (PoweredSectionIndex.Hit h : sections) {
                switch (h.section().mode()) {
                    case SENSOR -> {
                        h.owner().markSensorActive(level.getGameTime());
                        PoweredSectionLinks.markActive(h.section().id(), level.getGameTime());
                    }
                    case STATION -> PoweredSectionLinks.markActive(h.section().id(), level.getGameTime());
                    case RAINBOW -> sectionRainbow = true;
                    case BOBSLED -> sectionBobsled = true;
                    default -> {}
                }
            }

            // Passive effects: sensor anchors, rainbow painting and bobsled banking run even when
            // a behavior mode (boost/brake/…) also wins below.
            pulseSensors(level, edge);
            applyRainbow(sub, level, edge, graphHit, sectionRainbow);
            BobsledBankSync.record(level, sub, CoasterCartBobsledDrive.bankRadians(level, sub,
                    graphHit, basis, physics.getPipeline(), dt, sectionBobsled));

            // Driver control input along the track's forward direction.
            Vec3 driveFwd = basis.forward();
            // Driver input is skipped when the track forward is degenerate, because normalizing a
            // near-zero vector is meaningless.
            if (driveFwd != null && driveFwd.lengthSqr() > 1.0e-12) {
                CoasterCartDriverControl.apply(sub, level, physics.getPipeline(),
                        new Vector3d(driveFwd.x, driveFwd.y, driveFwd.z).normalize(), dt);
            }

            AnchorMode mode = AnchorMode.NONE;
            int percent = 100;
            BlockPos anchorPos = null;
            // An anchor replaces the current mode only with strictly higher priority, so on a tie
            // the `from` anchor is kept.
            for (BlockPos p : new BlockPos[] {edge.from(), edge.to()}) {
                if (p == null) continue;
                BlockEntity be = level.getBlockEntity(p);
                if (be instanceof CoasterAnchorpointBlockEntity a
                        && a.effectorMode().isActive()
                        && a.effectorMode().priority() > mode.priority()) {
                    mode = a.effectorMode();
                    percent = a.effectorPercent();
                    anchorPos = p;
                }
            }
            // Powered sections override anchor modes of equal or lower priority.
            PoweredSection section = null;
            for (PoweredSectionIndex.Hit h : sections) {
                AnchorMode m = h.section().mode();
                // Sections use >= so they win ties against anchors. Among sections, a later hit of
                // equal priority replaces an earlier one. Priority must be above 0.
                if (m.priority() > 0 && m.priority() >= mode.priority()) {
                    mode = m;
                    percent = h.section().percent();
                    anchorPos = h.owner().getBlockPos();
                    section = h.section();
                }
            }
            if (mode == AnchorMode.NONE) return;
            // The percent is clamped to 0..1; for example 150 gives 1.0 and -20 gives 0.
            double strength = Math.max(0.0, Math.min(1.0, percent / 100.0));

            Vec3 fwd = basis.forward();
            if (fwd == null || fwd.lengthSqr() < 1.0e-12) return;
            Vector3d tangent = new Vector3d(fwd.x, fwd.y, fwd.z).normalize();
            PhysicsPipeline pipeline = physics.getPipeline();
            // Signed speed along the unit tangent; its sign is the direction of travel relative to
            // the basis forward.
            double along = pipeline.getLinearVelocity(sub, new Vector3d()).dot(tangent);
            double speed = Math.abs(along);
            double maxSpeed = Config.effectorMaxSpeed();
            Vec3 pos = CoasterPathGraphManager.sampleEdgePosition(level, edge, graphHit.t(), null);

            switch (mode) {
                case STATION -> station(
                        sub, level, pipeline, tangent, pos, speed, along,
                        edge, graphHit, anchorPos, section, strength, maxSpeed, dt);
                case BOOST -> {
                    if (speed < MIN_SPEED) return;
                    accelerate(
                            pipeline,
                            sub,
                            tangent,
                            speed,
                            Math.signum(along),
                            Config.effectorBoostAcceleration(),
                            maxSpeed * strength,
                            dt);
                    if (pos != null) boostFx(sub, level, pos, tangent, Math.signum(along), speed, maxSpeed,
                            false);
                }
                case SPLASH -> {
                    if (speed < MIN_SPEED) return;
                    accelerate(
                            pipeline,
                            sub,
                            tangent,
                            speed,
                            Math.signum(along),
                            Config.effectorBoostAcceleration(),
                            maxSpeed * strength,
                            dt); // splash board pushes too
                    if (pos != null) splashFx(sub, level, pos);
                }
                case SLIPPERY -> {
                    // grease the wheels: keep your direction but push you toward max, with snowflakes
                    if (speed < MIN_SPEED) return;
                    // Unlike boost, strength scales the acceleration (3.0 at 100%) while the cap
                    // stays at full max speed.
                    accelerate(
                            pipeline,
                            sub,
                            tangent,
                            speed,
                            Math.signum(along),
                            3.0 * strength,
                            maxSpeed,
                            dt);
                    if (pos != null
                            && gate(LAST_PARTICLE, sub.getUniqueId(), level.getGameTime(), 3))
                        level.sendParticles(
                                ParticleTypes.SNOWFLAKE,
                                pos.x, pos.y + 0.05, pos.z, 1, 0.3, 0.05, 0.3, 0.01);
                }
                case LAUNCH -> {
                    // Launch also works from a standstill. A moving cart keeps its own direction,
                    // and a stopped one gets it from the section's segments or from which edge end
                    // carries the anchor.
                    double dir =
                            speed >= MIN_SPEED
                                    ? Math.signum(along)
                                    : section != null
                                            ? sectionDirection(section, graphHit, edge, tangent)
                                            : launchDirection(edge, anchorPos, tangent);
                    double accel = Config.effectorBoostAcceleration() * 2.5;
                    // If the cart is already above the cap, target - speed is negative and the
                    // cart is set down to the cap in this tick. The same holds in accelerate().
                    double target = Math.min(speed + accel * dt, maxSpeed * strength);
                    add(pipeline, sub, tangent, (target - speed) * dir);
                    if (pos != null) launchFx(sub, level, pos, tangent, dir, speed, maxSpeed);
                }
                case BRAKE -> {
                    if (speed < MIN_SPEED) return;
                    brake(
                            pipeline,
                            sub,
                            tangent,
                            speed,
                            Math.signum(along),
                            Config.effectorBrakeDeceleration() * strength,
                            dt);
                    if (pos != null) brakeFx(sub, level, pos, speed);
                }
                case REVERSE -> {
                    if (speed < MIN_SPEED) return;
                    long now = level.getGameTime();
                    Long until = REVERSE_CD.get(sub.getUniqueId());
                    if (until != null && now < until) return; // flip cooldown
                    // kill the forward speed and add a push the OTHER way
                    double throwBack = 0.6 + 0.6 * strength;
                    // The new velocity along the track is along - along*(1 + throwBack) =
                    // -along*throwBack. For example, along 10 at strength 1 gives throwBack 1.2, a
                    // delta of -22 and a result of -12; at strength 0 the result is -6.
                    add(pipeline, sub, tangent, -along * throwBack - along);
                    // This sets a 20-tick cooldown so the cart, still over the same reverse spot,
                    // is not flipped back on the next ticks.
                    REVERSE_CD.put(sub.getUniqueId(), now + 20L);
                    if (pos != null) reverseFx(sub, level, pos);
                }
                default -> {}
            }
            // Pruning runs only when a behavior mode got this far. The NONE, degenerate-forward
            // and slow-speed returns skip it.
            cleanup(level.getGameTime());
        } catch (Throwable t) {
            CoasterDiag.log("effector drive apply", t);
        }
    }

    /** Mark sensor-mode anchors at this edge's ends as active. */
    private static void pulseSensors(ServerLevel level, CoasterPathEdge edge) {
        for (BlockPos p : new BlockPos[] {edge.from(), edge.to()}) {
            if (p == null) continue;
            if (level.getBlockEntity(p) instanceof CoasterAnchorpointBlockEntity a
                    && a.effectorMode() == AnchorMode.SENSOR) {
                a.markSensorActive(level.getGameTime());
            }
        }
    }

    /**
     * RAINBOW ride-painter — passive; a gated stream of dust cycling through the hue spectrum,
     * plus a chime stepping through a pentatonic scale over time.
     */
    private static void applyRainbow(
            ServerSubLevel sub,
            ServerLevel level,
            CoasterPathEdge edge,
            CoasterPathTrackFrame.GraphHit graphHit,
            boolean forced) {
        if (!forced && !isRainbow(level, edge)) return;
        UUID id = sub.getUniqueId();
        long t = level.getGameTime();
        // dead carts' stale stamps must not accumulate forever
        if (LAST_RAINBOW.size() > 256) {
            LAST_RAINBOW.clear();
            LAST_RAINBOW_SND.clear();
        }
        // A gap of 1 allows one stream per tick and suppresses a second call in the same tick.
        if (!gate(LAST_RAINBOW, id, t, 1)) return;
        Vec3 pos = CoasterPathGraphManager.sampleEdgePosition(level, edge, graphHit.t(), null);
        if (pos == null) return;
        // The hue cycles every 80 ticks; for example t=20 gives hue 0.25.
        float hue = (float) (t % 80L / 80.0); // slow full-spectrum cycle
        int rgb = Mth.hsvToRgb(hue, 0.9f, 1.0f);
        level.sendParticles(
                new DustParticleOptions(rgb, 1.3f), pos.x, pos.y + 0.2, pos.z, 5, 0.28, 0.18, 0.28,
                0.0);
        if (gate(LAST_RAINBOW_SND, id, t, 4)) {
            // The note advances every 4 ticks, so the 8-note scale repeats every 32 ticks.
            int note = PENTATONIC[(int) ((t / 4L) % PENTATONIC.length)];
            float pitch = (float) Math.pow(2.0, (note - 12) / 12.0); // semitone offset from pitch 1.0
            level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.NOTE_BLOCK_CHIME,
                    SoundSource.BLOCKS, 0.4f, pitch);
        }
    }

    private static boolean isRainbow(ServerLevel level, CoasterPathEdge edge) {
        return isRainbowAnchor(level, edge.from()) || isRainbowAnchor(level, edge.to());
    }

    private static boolean isRainbowAnchor(ServerLevel level, BlockPos pos) {
        return pos != null
                && level.getBlockEntity(pos) instanceof CoasterAnchorpointBlockEntity a
                && a.effectorMode() == AnchorMode.RAINBOW;
    }

    /** uuid → {firstHeldTick, lastHeldTick} while the cart waits under any STATION anchor. */
    private static final Map<UUID, long[]> STATION_HOLD = new ConcurrentHashMap<>();
    /** uuid → lastDispatchTick — hysteresis latch so a just-released cart isn't re-held. */
    private static final Map<UUID, Long> STATION_DISPATCH = new ConcurrentHashMap<>();

    /**
     * STATION — brakes and parks the cart; dispatch (release) comes from a redstone signal at the
     * node or the section's links, or, for sections using a timer, once the dwell time elapsed.
     */
    private static void station(
            ServerSubLevel sub,
            ServerLevel level,
            PhysicsPipeline pipeline,
            Vector3d tangent,
            Vec3 pos,
            double speed,
            double along,
            CoasterPathEdge edge,
            CoasterPathTrackFrame.GraphHit graphHit,
            BlockPos anchorPos,
            PoweredSection section,
            double strength,
            double maxSpeed,
            double dt) {
        UUID id = sub.getUniqueId();
        long now = level.getGameTime();
        boolean nodeSignal = anchorPos != null && level.hasNeighborSignal(anchorPos);
        boolean dispatch;
        if (section == null) {
            dispatch = nodeSignal; // no section: node redstone signal only
        } else {
            SectionSettings cfg = section.settings();
            boolean signal = nodeSignal || PoweredSectionLinks.dispatchSignal(section.id());
            // A link or node signal releases the cart only for sections that wait for a signal.
            // Timer sections ignore it unless they also wait.
            dispatch = cfg.waitsForSignal() && signal;
            if (!dispatch && cfg.usesTimer()) {
                long[] hold = STATION_HOLD.get(id);
                // The timer fires only if the cart was held within the last 20 ticks and the first
                // held tick is at least the dwell ago. For example, dwellSeconds 5 needs 100 ticks
                // of holding.
                dispatch = hold != null
                        && now - hold[1] <= 20L
                        && now - hold[0] >= cfg.dwellSeconds() * 20L;
            }
        }
        // Hysteresis: once released, KEEP selected for ~0.5 s even as the held-window drifts
        // off the new position — so a timer dwell that ends exactly when the cart starts
        // moving can't re-evaluate and re-hold it a few ticks later.
        Long latched = STATION_DISPATCH.get(id);
        // The latch lasts 10 ticks, which is about 0.5 s at 20 ticks per second.
        if (!dispatch && latched != null && now - latched <= 10L) dispatch = true;
        if (dispatch) {
            // Voice the departure only on the held→released edge (fresh latch), while the cart
            // still stands at the station.
            if (latched == null || now - latched > 10L) {
                STATION_HOLD.remove(id);
                SoundEvent bell = SampCoastersSoundEvents.modeVoice(AnchorMode.STATION);
                if (pos != null && bell != null) {
                    level.playSound(null, pos.x, pos.y, pos.z, bell,
                            SoundSource.BLOCKS, 0.8f, 1.2f);
                }
            }
            // The latch is restamped on every dispatching tick, latched ones included. It holds
            // while the cart keeps reaching station code and lapses only after a gap of more than
            // 10 ticks.
            STATION_DISPATCH.put(id, now);
            // pull away from the platform
            double dir =
                    speed >= MIN_SPEED
                            ? Math.signum(along)
                            : section != null
                                    ? sectionDirection(section, graphHit, edge, tangent)
                                    : launchDirection(edge, anchorPos, tangent);
            // The pull-away target is capped at 60% of max speed. Strength is floored at 0.1 so a
            // 0% station still releases the cart instead of leaving it stuck.
            double target =
                    Math.min(
                            speed
                                    + Config.effectorBoostAcceleration()
                                            * Math.max(0.1, strength)
                                            * dt,
                            maxSpeed * 0.6);
            add(pipeline, sub, tangent, (target - speed) * dir);
            if (pos != null && gate(LAST_PARTICLE, id, now, 1)) {
                level.sendParticles(
                        ParticleTypes.CLOUD, pos.x, pos.y + 0.1, pos.z, 5, 0.25, 0.06, 0.25, 0.03);
                if (gate(LAST_SOUND, id, now, 8))
                    level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.PISTON_EXTEND,
                            SoundSource.BLOCKS, 0.6f, 0.85f);
            }
        } else if (speed < MIN_SPEED) {
            // PARKED: kill residual velocity along the track so it doesn't creep
            if (Math.abs(along) > 1e-4) add(pipeline, sub, tangent, -along);
            long[] hold = STATION_HOLD.get(id);
            // A gap of more than 20 ticks since the last held tick counts as a new arrival, and
            // the dwell timer restarts from now.
            if (hold != null && now - hold[1] <= 20L) {
                hold[1] = now; // held window continues
            } else {
                STATION_HOLD.put(id, new long[] {now, now}); // fresh dwell (gap → restart timer)
            }
        } else {
            // still moving: brake toward a stop
            brake(
                    pipeline,
                    sub,
                    tangent,
                    speed,
                    Math.signum(along),
                    Config.effectorBrakeDeceleration() * 1.3,
                    dt);
            if (pos != null) brakeFx(sub, level, pos, speed);
        }
        // Pruning runs only above 256 held entries and drops those idle for more than 200 ticks.
        // The dispatch map is pruned only alongside it.
        if (STATION_HOLD.size() > 256) {
            STATION_HOLD.entrySet().removeIf(e -> now - e.getValue()[1] > 200L);
            STATION_DISPATCH.entrySet().removeIf(e -> now - e.getValue() > 200L);
        }
    }

    /**
     * Leave-direction for a per-cart section kick: toward the section's exit end from
     * wherever the cart stands. The committed segment carries the flow, so even a section
     * crossed against the node-graph traversal direction still kicks the right way.
     */
    private static double sectionDirection(
            PoweredSection section,
            CoasterPathTrackFrame.GraphHit hit,
            CoasterPathEdge edge,
            Vector3d tangent) {
        // If no segment of the section covers this edge position, the param direction stays
        // forward (+1).
        double paramDir = 1.0;
        for (ChainLiftCommittedSegment s : section.segments()) {
            boolean sameDir = s.edgeFrom().equals(edge.from()) && s.edgeTo().equals(edge.to());
            boolean flipped = s.edgeFrom().equals(edge.to()) && s.edgeTo().equals(edge.from());
            if (!sameDir && !flipped) continue;
            double lo = Math.min(s.tStart(), s.tEnd());
            double hi = Math.max(s.tStart(), s.tEnd());
            // The ends are matched with a 1e-4 tolerance, and zero-length segments are skipped
            // since they give no direction.
            if (hit.t() >= lo - 1.0e-4 && hit.t() <= hi + 1.0e-4 && Math.abs(s.tEnd() - s.tStart()) > 1.0e-9) {
                paramDir = Math.signum(s.tEnd() - s.tStart());
                break;
            }
        }
        Vec3 edgeDir = Vec3.atCenterOf(edge.to()).subtract(Vec3.atCenterOf(edge.from()));
        double alongEdge = tangent.x * edgeDir.x + tangent.y * edgeDir.y + tangent.z * edgeDir.z;
        // The result is +1 or -1. It takes the sign of the tangent relative to from→to and
        // multiplies it by the segment's t direction.
        return (alongEdge >= 0 ? 1.0 : -1.0) * paramDir;
    }

    /** Smooth ramp toward cap — each tick adds a small delta. */
    private static void accelerate(
            PhysicsPipeline pipeline,
            ServerSubLevel sub,
            Vector3d tangent,
            double speed,
            double sign,
            double accel,
            double cap,
            double dt) {
        double target = Math.min(speed + accel * dt, cap);
        add(pipeline, sub, tangent, (target - speed) * sign);
    }

    /** Smooth friction ramp toward rest. */
    private static void brake(
            PhysicsPipeline pipeline,
            ServerSubLevel sub,
            Vector3d tangent,
            double speed,
            double sign,
            double decel,
            double dt) {
        double target = Math.max(speed - decel * dt, 0.0);
        add(pipeline, sub, tangent, (target - speed) * sign);
    }

    private static void add(PhysicsPipeline pipeline, ServerSubLevel sub, Vector3d tangent, double delta) {
        // Deltas below 1e-6 are dropped to avoid needless pipeline calls. Angular velocity is
        // never changed here.
        if (Math.abs(delta) < 1.0e-6) return;
        pipeline.addLinearAndAngularVelocity(sub, new Vector3d(tangent).mul(delta), new Vector3d());
    }

    /**
     * LAUNCH / dispatch direction for a stopped cart: along the track, AWAY from the
     * marked anchor (marked =
     * {@code from}), the graph-traversal remap flipping it when the cart's forward runs to->from.
     */
    private static double launchDirection(CoasterPathEdge edge, BlockPos anchorPos, Vector3d tangent) {
        Vec3 fromW = Vec3.atCenterOf(edge.from());
        Vec3 toW = Vec3.atCenterOf(edge.to());
        Vec3 edgeDir = toW.subtract(fromW);
        double alongEdge = tangent.x * edgeDir.x + tangent.y * edgeDir.y + tangent.z * edgeDir.z;
        // The result is +1 when the tangent points from→to and -1 otherwise. A tangent
        // perpendicular to the edge counts as +1.
        double s = alongEdge >= 0 ? 1.0 : -1.0; // traversal axis only
        boolean markedFrom = anchorPos != null && anchorPos.equals(edge.from());
        // If the anchor is not at `from` (including a null anchor), the cart heads to→from.
        return markedFrom ? s : -s; // mark at `from` → head from→to (+axis)
    }

    /** Booster FX pack — flames + crit sparks exhaust + a whoosh. */
    private static void boostFx(
            ServerSubLevel sub,
            ServerLevel level,
            Vec3 pos,
            Vector3d tangent,
            double sign,
            double speed,
            double maxSpeed,
            boolean heavy) {
        UUID id = sub.getUniqueId();
        long t = level.getGameTime();
        if (!gate(LAST_PARTICLE, id, t, 1)) return;
        // Intensity grows as the cart is slower relative to the cap, with a floor of 0.15. For
        // example, speed 10 with max 40 gives 0.75 and 2 + 3 = 5 particles, or 4 + 6 = 10 when
        // heavy. Max speed is floored at 1 so the division stays bounded.
        double intensity = Math.max(0.15, 1.0 - speed / Math.max(1.0, maxSpeed));
        // exhaust behind the heading
        double bx = -tangent.x * sign, by = -tangent.y * sign, bz = -tangent.z * sign;
        double x = pos.x + bx * 0.4, y = pos.y + 0.15 + by * 0.4, z = pos.z + bz * 0.4;
        int n = (heavy ? 4 : 2) + (int) (intensity * (heavy ? 8 : 5));
        level.sendParticles(ParticleTypes.FLAME, x, y, z, n, 0.12, 0.1, 0.12, 0.02);
        level.sendParticles(EXHAUST, x, y, z, n, 0.12, 0.1, 0.12, 0.06);
        level.sendParticles(
                ParticleTypes.CRIT,
                x, y, z, 1 + (int) (intensity * (heavy ? 4 : 2)), 0.1, 0.1, 0.1, 0.08);
        if (heavy) level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 2, 0.15, 0.1, 0.15, 0.01);
        if (gate(LAST_SOUND, id, t, heavy ? 5 : 6)) {
            level.playSound(
                    null,
                    x, y, z,
                    SoundEvents.BEACON_POWER_SELECT,
                    SoundSource.BLOCKS,
                    (float) ((heavy ? 0.45 : 0.25) + 0.25 * intensity),
                    heavy ? 1.4f : 1.7f);
        }
    }

    /** Launch = the heavy variant of the boost pack. */
    private static void launchFx(
            ServerSubLevel sub, ServerLevel level, Vec3 pos, Vector3d tangent, double dir, double speed,
            double maxSpeed) {
        boostFx(sub, level, pos, tangent, dir, speed, maxSpeed, true);
    }

    /** Brake pack — smoke, embers and sparks at higher speeds, grindstone sound. */
    private static void brakeFx(ServerSubLevel sub, ServerLevel level, Vec3 pos, double speed) {
        UUID id = sub.getUniqueId();
        long t = level.getGameTime();
        if (!gate(LAST_PARTICLE, id, t, 1)) return;
        double x = pos.x, y = pos.y + 0.1, z = pos.z;
        level.sendParticles(ParticleTypes.SMOKE, x, y, z, 2, 0.22, 0.02, 0.22, 0.01);
        if (speed > 10)
            level.sendParticles(ParticleTypes.LAVA, x, y, z, 1, 0.2, 0.05, 0.2, 0.0); // ember pop
        if (speed > 20)
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y - 0.35, z, 3, 0.35, 0.05, 0.35, 0.08);
        if (gate(LAST_SOUND, id, t, 5))
            level.playSound(
                    null,
                    x, y, z,
                    SoundEvents.GRINDSTONE_USE,
                    SoundSource.BLOCKS,
                    (float) Math.min(0.7, 0.15 + speed * 0.02),
                    1.4f);
    }

    /** Splash pack — a water burst + bubbles. */
    private static void splashFx(ServerSubLevel sub, ServerLevel level, Vec3 pos) {
        UUID id = sub.getUniqueId();
        long t = level.getGameTime();
        if (!gate(LAST_PARTICLE, id, t, 1)) return;
        level.sendParticles(ParticleTypes.SPLASH, pos.x, pos.y + 0.05, pos.z, 6, 0.4, 0.1, 0.4, 0.1);
        level.sendParticles(ParticleTypes.BUBBLE, pos.x, pos.y, pos.z, 3, 0.35, 0.05, 0.35, 0.02);
        if (gate(LAST_SOUND, id, t, 6))
            level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.GENERIC_SPLASH,
                    SoundSource.BLOCKS, 0.45f, 1.0f);
    }

    /** Reverse pack — portal particles, a cloud puff and an ender-eye sound. */
    private static void reverseFx(ServerSubLevel sub, ServerLevel level, Vec3 pos) {
        // This pack has no gate of its own; the 20-tick reverse cooldown limits how often it
        // plays.
        level.sendParticles(ParticleTypes.PORTAL, pos.x, pos.y + 0.2, pos.z, 14, 0.35, 0.35, 0.35, 0.3);
        level.sendParticles(ParticleTypes.CLOUD, pos.x, pos.y + 0.2, pos.z, 6, 0.2, 0.1, 0.2, 0.02);
        level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.ENDER_EYE_DEATH, SoundSource.BLOCKS,
                0.5f, 1.4f);
    }

    /** Per-sub FX rate gate: true (and stamps) at most once per {@code minGap} ticks. */
    private static boolean gate(Map<UUID, Long> stamps, UUID id, long gameTime, int minGap) {
        Long last = stamps.get(id);
        // The first call for an id always passes. One stamp map is shared by several FX packs, so
        // only one of them can fire per cart inside the gap.
        if (last != null && gameTime - last < minGap) return false;
        stamps.put(id, gameTime);
        return true;
    }

    /** Drop FX/cooldown entries for subs that ticked long ago (dead carts leak otherwise). */
    private static void cleanup(long t) {
        // This runs only once the particle map passes 256 entries and drops entries idle for more
        // than 200 ticks. The reverse cooldown map is pruned in the same pass.
        if (LAST_PARTICLE.size() > 256) {
            LAST_PARTICLE.entrySet().removeIf(e -> t - e.getValue() > 200L);
            LAST_SOUND.entrySet().removeIf(e -> t - e.getValue() > 200L);
            REVERSE_CD.entrySet().removeIf(e -> t - e.getValue() > 200L);
        }
    }
}
