/*
 * Holds an anchorpoint's per-node state: the effector mode and percent, the powered sections it
 * owns, and an optional chain lift made of shaft axis, end anchor and committed segments. Every
 * mutator ends in setChanged, which on the server also sends a block update so clients get the
 * getUpdateTag snapshot, the same fields saveAdditional writes. commitChainLift and
 * removeChainLift set and clear the chain-lift fields together, and a non-null shaftAxis is the
 * test for whether a chain lift exists.
 */
package dev.samp.sampcoasters.track.anchor;

import dev.samp.sampcoasters.SampCoastersBlocks;
import dev.samp.sampcoasters.track.chainlift.ChainLiftCommittedSegment;
import dev.samp.sampcoasters.track.chainlift.ChainLiftEndRef;
import dev.samp.sampcoasters.track.chainlift.ChainLiftSpan;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.section.PoweredSection;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/**
 * An anchorpoint's data: its own effector (mode and percent), the powered sections it owns and its chain lift
 * (shaft axis, far end and the track segments it pulls over). All of it is saved with the block and sent to the clients.
 */
public class CoasterAnchorpointBlockEntity extends BlockEntity {
    /**
     * Defaults match the fallbacks in loadAdditional, so a freshly placed anchor and one loaded
     * without these keys agree.
     */
    private AnchorMode effector = AnchorMode.NONE;
    private int effectorPercent = 100;
    private final List<PoweredSection> sections = new ArrayList<>();
    /**
     * Null means no chain lift; when non-null, chainLiftEnd is also set and chainLift holds the
     * committed segments.
     */
    private @Nullable Direction.Axis shaftAxis;
    private @Nullable ChainLiftEndRef chainLiftEnd;
    private List<ChainLiftCommittedSegment> chainLift = List.of();

    public CoasterAnchorpointBlockEntity(BlockPos pos, BlockState state) {
        super(SampCoastersBlocks.ANCHORPOINT_BE.get(), pos, state);
    }

    public AnchorMode effectorMode() {
        return effector;
    }

    public int effectorPercent() {
        return effectorPercent;
    }

    public void setEffector(AnchorMode mode, int percent) {
        effector = mode;
        effectorPercent = percent;
        setChanged();
    }

    public void setEffectorPercent(int percent) {
        setEffector(effector, percent);
    }

    /**
     * Read-only view of the live list; changes go through add, remove and set so that each one
     * reaches setChanged and the clients.
     */
    public List<PoweredSection> poweredSections() {
        return Collections.unmodifiableList(sections);
    }

    /** Index of the section with this id, or -1. */
    public int poweredSectionIndex(long id) {
        // Linear scan; if two sections shared an id, the first one wins.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).id() == id) {
                return i;
            }
        }
        return -1;
    }

    public @Nullable PoweredSection poweredSection(long id) {
        int index = poweredSectionIndex(id);
        return index < 0 ? null : sections.get(index);
    }

    public void addPoweredSection(PoweredSection section) {
        sections.add(section);
        setChanged();
    }

    public PoweredSection removePoweredSection(int index) {
        // An out-of-range index throws from the list before setChanged runs.
        PoweredSection removed = sections.remove(index);
        setChanged();
        return removed;
    }

    public void setPoweredSection(int index, PoweredSection section) {
        sections.set(index, section);
        setChanged();
    }

    public boolean hasChainLiftShaft() {
        return shaftAxis != null;
    }

    public List<ChainLiftCommittedSegment> chainLiftSegments() {
        return chainLift;
    }

    public void commitChainLift(Direction.Axis axis, ChainLiftEndRef end, CoasterPathGraphSpans.SpanPath path) {
        shaftAxis = axis;
        chainLiftEnd = end;
        // Replaces any earlier chain lift; each path edge becomes one whole segment from t 0 to 1.
        chainLift = ChainLiftSpan.segmentsFromPath(path);
        setChanged();
    }

    public void removeChainLift() {
        shaftAxis = null;
        chainLiftEnd = null;
        chainLift = List.of();
        setChanged();
    }

    /** Turns the shaft to the next axis across the anchor's facing. */
    public void cycleChainLiftShaft() {
        // Precondition: a shaft must exist, as the cycle payload checks with hasChainLiftShaft,
        // since the loop reads shaftAxis.ordinal().
        Direction.Axis facing = getBlockState().getValue(CoasterAnchorpointBlock.FACING).getAxis();
        // Steps X to Y to Z and back to X, skipping the facing axis. Example: facing north (axis
        // Z) with shaft Y gives Z, which is skipped, so the shaft ends on X.
        do {
            shaftAxis = Direction.Axis.values()[(shaftAxis.ordinal() + 1) % 3];
        } while (shaftAxis == facing);
        setChanged();
    }

    /** Each change on the server goes to the clients too. */
    @Override
    public void setChanged() {
        super.setChanged();
        // Only the server pushes; passing the unchanged state as both old and new makes the level
        // resend this block to clients watching it.
        if (level instanceof ServerLevel sl) {
            sl.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients get the full saved data, without the id and position metadata.
        return saveWithoutMetadata(registries);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putString("Effector", effector.name());
        output.putInt("EffectorPercent", effectorPercent);
        ValueOutput.ValueOutputList list = output.childrenList("Sections");
        sections.forEach(section -> section.save(list.addChild()));
        // Chain-lift keys are written only when a shaft exists; chainLiftEnd is read without a
        // null check because it is set alongside shaftAxis.
        if (shaftAxis != null) {
            output.putString("ShaftAxis", shaftAxis.name());
            output.putLong("ChainLiftEnd", chainLiftEnd.anchor().asLong());
            ChainLiftCommittedSegment.saveAll(chainLift, output.childrenList("ChainLift"));
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        effector = AnchorMode.parse(input.getStringOr("Effector", "NONE"));
        effectorPercent = input.getIntOr("EffectorPercent", 100);
        // Cleared first so loading over an existing entity does not append duplicates.
        sections.clear();
        input.childrenListOrEmpty("Sections").forEach(child -> sections.add(PoweredSection.load(child)));
        String axis = input.getStringOr("ShaftAxis", "");
        // A missing or empty ShaftAxis means no chain lift; the end is rebuilt only when an axis
        // is present, and its position falls back to BlockPos.of(0) if absent.
        shaftAxis = axis.isEmpty() ? null : Direction.Axis.valueOf(axis);
        chainLiftEnd = shaftAxis == null ? null : new ChainLiftEndRef(BlockPos.of(input.getLongOr("ChainLiftEnd", 0)));
        chainLift = ChainLiftCommittedSegment.loadAll(input.childrenListOrEmpty("ChainLift"));
    }
}
