/*
 * Block entity stored in a balloon sub-level that records the host sub-level id, the host plot
 * cell, the resolved lattice cell on the host, and the balloon's color. Binding a host or
 * recoloring marks the entity changed and pushes state to clients through notifyClientSync. All
 * four values are persisted by saveAdditional and loadAdditional, and the same saved data serves
 * as the client update tag. Removal on the server unregisters the containing sub-level from
 * BalloonTetherController.
 */
package dev.samp.sampcoasters.balloon;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.samp.sampcoasters.SampCoastersBlocks;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class BalloonBlockEntity extends BlockEntity {

    /** Default balloon dye when none is set (#E0392F). */
    public static final int DEFAULT_COLOR = 0xE0392F;

    /** Sable sub-level id of the host. */
    private UUID hostSubLevelId = new UUID(0L, 0L);
    /** Host block cell in host plot space. */
    private BlockPos hostPos = BlockPos.ZERO;

    /**
     * Lattice cell on the host sub-level resolved for {@link #hostPos};
     * {@link BlockPos#ZERO} when not yet resolved.
     */
    private BlockPos hostLatticePos = BlockPos.ZERO;
    /**
     * Kept as 24-bit RGB; loads that lack a stored value fall back to DEFAULT_COLOR.
     */
    private int color = DEFAULT_COLOR;

    public int color() { return color; }

    public void setColor(int rgb) {
        // Masking keeps only the low 24 bits, so 0xFF112233 is stored as 0x112233 and any alpha or
        // sign bits are dropped.
        this.color = rgb & 0xffffff;
        setChanged();
        notifyClientSync();
    }

    public BalloonBlockEntity(BlockPos pos, BlockState state) {
        super(SampCoastersBlocks.BALLOON_BE.get(), pos, state);
    }

    /** Link to a host balloon mount cell in a sub-level plot. */
    public void bindHost(BalloonHostKey host) {
        this.hostSubLevelId = host.hostSubLevelId();
        // An immutable copy is stored, so later changes to a mutable position passed in the key
        // cannot move the saved host.
        this.hostPos = host.cell().immutable();
        // The lattice cell is resolved only once the entity sits in a server level. Before that,
        // hostLatticePos keeps its previous value until refreshHostLattice is called.
        if (level instanceof ServerLevel sl) {
            refreshHostLattice(sl, host);
        }
        setChanged();
        notifyClientSync();
    }

    /** Same as {@link #bindHost}. */
    public void rebindHost(BalloonHostKey host) {
        bindHost(host);
    }

    public void refreshHostLattice(ServerLevel sl, BalloonHostKey host) {
        final ServerSubLevel hostSl = BalloonPlacement.resolveHostSub(sl, host.hostSubLevelId());
        // If the host sub-level can't be resolved, the old lattice cell is kept rather than reset.
        if (hostSl != null) {
            this.hostLatticePos = BalloonPlacement.plotLatticeCell(hostSl, host.cell()).immutable();
        }
    }

    /** Host key derived from stored sub-level id + cell. */
    public BalloonHostKey hostKey() {
        return new BalloonHostKey(hostSubLevelId, hostPos);
    }

    public BlockPos hostPos() {
        return hostPos;
    }

    @Nullable
    public BlockPos hostLatticePos() {
        // A stored ZERO counts as unresolved, so callers get null instead of the origin.
        return hostLatticePos.equals(BlockPos.ZERO) ? null : hostLatticePos;
    }

    public UUID hostSubLevelId() {
        return hostSubLevelId;
    }

    /** Live host sub-level in the plot, or null if missing / hostPos is air. */
    @Nullable
    public ServerSubLevel resolveHostSubLevel(ServerLevel overworld) {
        // Lookup goes through the Sable container of the given level. A non-server container, an
        // unknown or removed host id, or an air block at hostPos inside the host's plot all yield
        // null, so a host that lost its anchor block reads as missing.
        final var raw = dev.ryanhcode.sable.api.sublevel.SubLevelContainer
                .getContainer(overworld);
        if (!(raw instanceof dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer container)) {
            return null;
        }
        if (!(container.getSubLevel(hostSubLevelId) instanceof ServerSubLevel balloonOwningHost)
                || balloonOwningHost.isRemoved()) {
            return null;
        }
        if (balloonOwningHost.getPlot()
                .getEmbeddedLevelAccessor()
                .getBlockState(hostPos)
                .isAir()) {
            return null;
        }
        return balloonOwningHost;
    }

    private void notifyClientSync() {
        if (level instanceof ServerLevel sl) {
            // The block update is sent at the plot center of the sub-level that holds this entity,
            // not at the entity's own position.
            final SubLevel balloonSub = Sable.HELPER.getContaining(sl, getBlockPos());
            if (balloonSub != null) {
                final BlockState st = getBlockState();
                sl.sendBlockUpdated(balloonSub.getPlot().getCenterBlock(), st, st, 3);
            }
            // A data packet is sent to every player in the level. Any throwable while building or
            // sending it is swallowed, so the already stored change stands.
            try {
                final ClientboundBlockEntityDataPacket pkt = getUpdatePacket();
                for (final ServerPlayer p : sl.players()) {
                    p.connection.send(pkt);
                }
            } catch (Throwable ignored) {}
        }
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        output.store("HostSubLevel", net.minecraft.core.UUIDUtil.CODEC, hostSubLevelId);
        output.putLong("HostPos", hostPos.asLong());
        output.putInt("Color", color);
        // The key is only written once the cell is resolved. On load, a missing key reads as 0L,
        // which decodes to ZERO and keeps the cell unresolved.
        if (!hostLatticePos.equals(BlockPos.ZERO)) {
            output.putLong("HostLatticePos", hostLatticePos.asLong());
        }
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        // Each missing field falls back to the same default as its initializer.
        this.hostSubLevelId = input.read("HostSubLevel", net.minecraft.core.UUIDUtil.CODEC)
                .orElse(new UUID(0L, 0L));
        this.hostPos = BlockPos.of(input.getLongOr("HostPos", 0L));
        this.color = input.getIntOr("Color", DEFAULT_COLOR);
        this.hostLatticePos = BlockPos.of(input.getLongOr("HostLatticePos", 0L));
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public net.minecraft.nbt.CompoundTag getUpdateTag(final HolderLookup.Provider registries) {
        // The update tag is the full saved data, so clients receive the host id, host cell,
        // lattice cell and color.
        return saveWithoutMetadata(registries);
    }

    @Override
    public void setRemoved() {
        // The tether registration is keyed by the id of the containing sub-level, and it is
        // dropped before the removal is finalized.
        if (level instanceof ServerLevel sl) {
            final SubLevel sub = Sable.HELPER.getContaining(sl, getBlockPos());
            if (sub != null) {
                BalloonTetherController.unregister(sub.getUniqueId());
            }
        }
        super.setRemoved();
    }
}
