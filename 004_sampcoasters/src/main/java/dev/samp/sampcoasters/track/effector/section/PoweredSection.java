/*
 * Stores one powered section as an immutable record: its id, mode, strength, end anchors, covered
 * segments, length and settings. A change means building a copy with withPercent or withSettings
 * and storing it back; save and load use matching keys.
 */
package dev.samp.sampcoasters.track.effector.section;

import dev.samp.sampcoasters.track.chainlift.ChainLiftCommittedSegment;
import dev.samp.sampcoasters.track.chainlift.ChainLiftEndRef;
import dev.samp.sampcoasters.track.effector.AnchorMode;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A stretch of track between two anchors that applies one anchor mode at a strength (percent) to passing carts.
 */
public record PoweredSection(long id, AnchorMode mode, int percent, ChainLiftEndRef start, ChainLiftEndRef end,
                             List<ChainLiftCommittedSegment> segments, double length, SectionSettings settings) {
    /** A fresh random id; never {@link PoweredSectionPayloads#NODE_MODE}. */
    public static long newId() {
        // Draws random longs until one differs from NODE_MODE, so a section id never equals that
        // value.
        long id;
        do {
            id = ThreadLocalRandom.current().nextLong();
        } while (id == PoweredSectionPayloads.NODE_MODE);
        return id;
    }

    public PoweredSection withPercent(int newPercent) {
        // Returns a new record; the anchor's copy changes only once it is written back with
        // setPoweredSection.
        return new PoweredSection(id, mode, newPercent, start, end, segments, length, settings);
    }

    public PoweredSection withSettings(SectionSettings newSettings) {
        return new PoweredSection(id, mode, percent, start, end, segments, length, newSettings);
    }

    public void save(ValueOutput out) {
        out.putLong("Id", id);
        out.putString("Mode", mode.name());
        out.putInt("Percent", percent);
        out.putLong("Start", start.anchor().asLong());
        out.putLong("End", end.anchor().asLong());
        ChainLiftCommittedSegment.saveAll(segments, out.childrenList("Segments"));
        out.putDouble("Length", length);
        // Settings are stored as one compound tag under a single key.
        out.store("Settings", CompoundTag.CODEC, settings.write());
    }

    public static PoweredSection load(ValueInput in) {
        // Missing keys fall back to id 0, mode NONE, percent 100, positions BlockPos.of(0), no
        // segments and length 0.
        return new PoweredSection(in.getLongOr("Id", 0), AnchorMode.parse(in.getStringOr("Mode", "NONE")), in.getIntOr("Percent", 100),
                new ChainLiftEndRef(BlockPos.of(in.getLongOr("Start", 0))), new ChainLiftEndRef(BlockPos.of(in.getLongOr("End", 0))),
                ChainLiftCommittedSegment.loadAll(in.childrenListOrEmpty("Segments")), in.getDoubleOr("Length", 0), SectionSettings.read(in.read("Settings", CompoundTag.CODEC).orElse(null)));
    }
}
