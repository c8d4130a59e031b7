/*
 * Server-side handlers for five client-to-server payloads that create, remove, retune, configure
 * and open powered track sections stored on a coaster anchor block entity. register binds each
 * payload type and codec to its handler. Each handler defers its work with enqueueWork and checks
 * canEdit, either directly or through editableOwner, before it touches the anchor. A section is
 * addressed by its owner position plus a long id. For Remove and SetStrength, the id NODE_MODE
 * targets the anchor's own effector instead of a listed section. Commit sends only the two end
 * references; the server resolves the path and length itself and takes one tool item unless the
 * player has instabuild.
 */
package dev.samp.sampcoasters.track.effector.section;

import com.zurrtum.create.foundation.gui.menu.MenuBase;
import com.zurrtum.create.foundation.gui.menu.MenuProvider;

import dev.samp.sampcoasters.SampCoastersSoundEvents;
import dev.samp.sampcoasters.compat.PlayerCompat;
import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.track.anchor.CoasterAnchorpointBlockEntity;
import dev.samp.sampcoasters.track.chainlift.ChainLiftEndRef;
import dev.samp.sampcoasters.track.chainlift.ChainLiftPlacementSounds;
import dev.samp.sampcoasters.track.chainlift.ChainLiftSpan;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphLookup;
import dev.samp.sampcoasters.track.graph.CoasterPathGraphSpans;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.Nullable;

/**
 * Packets for authoring powered sections from the section tool.
 *
 * <ul>
 *   <li>{@link Commit} - hand carrying a powered tool, clicked anchors A
 *       then B: the path between them is a section candidate; the server
 *       revalidates, consumes the tool, and creates the section</li>
 *   <li>{@link Remove} - refund the tool for a section and remove it</li>
 *   <li>{@link SetStrength} - adjust a section's percentage</li>
 * </ul>
 *
 * They are survival-allowed, gated by build access and proximity. Path and
 * length are re-resolved server-side from the anchors; nothing the client
 * sends (beyond percentages/settings) is trusted.
 */
public final class PoweredSectionPayloads {
    /** Build-edit radius (96 blocks). */
    private static final double MAX_EDIT_DISTANCE_SQ = 96.0 * 96.0;

    private PoweredSectionPayloads() {}

    /**
     * Binds all five payloads: Commit, Remove, SetStrength, Configure and Open. Each line pairs a
     * Type id and codec with the handler that runs on the server when that payload arrives.
     */
    public static void register(PayloadRegistrar reg) {
        reg.playToServer(Commit.TYPE, Commit.STREAM_CODEC, PoweredSectionPayloads::handleCommit);
        reg.playToServer(Remove.TYPE, Remove.STREAM_CODEC, PoweredSectionPayloads::handleRemove);
        reg.playToServer(SetStrength.TYPE, SetStrength.STREAM_CODEC, PoweredSectionPayloads::handleSetStrength);
        reg.playToServer(Configure.TYPE, Configure.STREAM_CODEC, PoweredSectionPayloads::handleConfigure);
        reg.playToServer(Open.TYPE, Open.STREAM_CODEC, PoweredSectionPayloads::handleOpen);
    }

    /** Open the settings screen for the section with this id. */
    public record Open(BlockPos owner, long id) implements CustomPacketPayload {
        public static final Type<Open> TYPE = new Type<>(Identifier.fromNamespaceAndPath("sampcoasters", "powered_section_open"));
        /**
         * The wire order is owner position, then id as a variable-length long, and it must match
         * the record's constructor order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Open> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, Open::owner,
            ByteBufCodecs.VAR_LONG, Open::id,
            Open::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Edit a section's settings (station only). */
    public record Configure(BlockPos owner, long id, int dispatch, int dwellSeconds) implements CustomPacketPayload {
        public static final Type<Configure> TYPE = new Type<>(Identifier.fromNamespaceAndPath("sampcoasters", "powered_section_configure"));
        /**
         * Dispatch and dwell are sent raw. They are wrapped and clamped only when the
         * SectionSettings constructor runs inside withDispatch.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Configure> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, Configure::owner,
            ByteBufCodecs.VAR_LONG, Configure::id,
            ByteBufCodecs.VAR_INT, Configure::dispatch,
            ByteBufCodecs.VAR_INT, Configure::dwellSeconds,
            Configure::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Carries only the two end references. Mode, path, length and the new section id are all
     * derived on the server in handleCommit.
     */
    public record Commit(ChainLiftEndRef start, ChainLiftEndRef end) implements CustomPacketPayload {
        public static final Type<Commit> TYPE = new Type<>(Identifier.fromNamespaceAndPath("sampcoasters", "powered_section_commit"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Commit> STREAM_CODEC = StreamCodec.composite(
            ChainLiftEndRef.STREAM_CODEC, Commit::start,
            ChainLiftEndRef.STREAM_CODEC, Commit::end,
            Commit::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The id is either a section id on the owner anchor or NODE_MODE, which removes the anchor's
     * own effector.
     */
    public record Remove(BlockPos owner, long id) implements CustomPacketPayload {
        public static final Type<Remove> TYPE = new Type<>(Identifier.fromNamespaceAndPath("sampcoasters", "powered_section_remove"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Remove> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, Remove::owner,
            ByteBufCodecs.VAR_LONG, Remove::id,
            Remove::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Sentinel id meaning "the coaster anchor's own effector" rather than a registry section. */
    public static final long NODE_MODE = Long.MIN_VALUE;

    /**
     * The value is clamped to 0..100 in handleSetStrength. The id can be NODE_MODE to target the
     * anchor's effector percent.
     */
    public record SetStrength(BlockPos owner, long id, int value) implements CustomPacketPayload {
        public static final Type<SetStrength> TYPE = new Type<>(Identifier.fromNamespaceAndPath("sampcoasters", "powered_section_strength"));
        public static final StreamCodec<RegistryFriendlyByteBuf, SetStrength> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetStrength::owner,
            ByteBufCodecs.VAR_LONG, SetStrength::id,
            ByteBufCodecs.VAR_INT, SetStrength::value,
            SetStrength::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Server-side edit gate: not spectating or riding, build rights, close enough. */
    public static boolean canEdit(Player player, BlockPos owner) {
        // A null player fails before any other check. Distance is measured to the block centre
        // (+0.5 on each axis) and compared squared, so a player exactly 96 blocks away still
        // passes because of the <= test.
        return player != null
            && player.mayBuild()
            && !player.isSpectator()
            && !player.isPassenger()
            && player.distanceToSqr(owner.getX() + 0.5, owner.getY() + 0.5, owner.getZ() + 0.5) <= MAX_EDIT_DISTANCE_SQ;
    }

    /**
     * Returns the anchor only when the sender is a ServerPlayer in a ServerLevel, passes canEdit,
     * and the block entity at owner is an anchor. In every other case it returns null, so callers
     * just return.
     */
    private static @Nullable CoasterAnchorpointBlockEntity editableOwner(IPayloadContext ctx, BlockPos owner) {
        if (!(ctx.player() instanceof ServerPlayer player)
            || !(player.level() instanceof ServerLevel level)
            || !canEdit(player, owner)) {
            return null;
        }
        return level.getBlockEntity(owner) instanceof CoasterAnchorpointBlockEntity anchor ? anchor : null;
    }

    /** Hand currently holding a powered tool, or null. */
    private static InteractionHand heldHand(ServerPlayer player) {
        // The main hand is checked first, so it wins when both hands hold a powered tool.
        if (PoweredTrackItem.modeOf(player.getMainHandItem()) != null) {
            return InteractionHand.MAIN_HAND;
        }
        return PoweredTrackItem.modeOf(player.getOffhandItem()) != null
            ? InteractionHand.OFF_HAND
            : null;
    }

    private static void handleCommit(Commit payload, IPayloadContext ctx) {
        // The world and the player's inventory are read and changed only inside the queued task.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)
                || !(player.level() instanceof ServerLevel level)) {
                return;
            }
            InteractionHand hand = heldHand(player);
            if (hand == null) {
                return;
            }
            ItemStack stack = player.getItemInHand(hand);
            AnchorMode mode = PoweredTrackItem.modeOf(stack);
            // The owning anchor comes from the start reference. The edit gate measures distance to
            // that anchor, not to the end point.
            CoasterAnchorpointBlockEntity anchor = PoweredSectionPaths.owner(level, payload.start());
            if (mode == null || anchor == null || !canEdit(player, anchor.getBlockPos())) {
                return;
            }

            // The path is re-resolved from both end references here. The client sends no path, so
            // a stale or forged pair simply fails to connect.
            CoasterPathGraphSpans.SpanPath path = PoweredSectionPaths.resolve(
                level,
                CoasterPathGraphLookup.get(level),
                payload.start(),
                payload.end(),
                0);
            // A null path and a path with no segments give the same "not connected" message, and
            // the tool is not used.
            if (path == null || path.segments().isEmpty()) {
                PlayerCompat.displayClientMessage(player, Component.translatable(
                    "sampcoasters.section.not_connected"), true);
                return;
            }
            // Worked case: a path of length 300 is rejected with 256 passed as the message
            // argument. A length of exactly 256.0 is still accepted.
            if (path.totalLength() > 256.0) {
                PlayerCompat.displayClientMessage(player, Component.translatable(
                    "sampcoasters.section.too_long",
                    256), true);
                return;
            }
            // Paths shorter than 0.5 are dropped silently, with no message and no item taken.
            if (path.totalLength() < 0.5) {
                return;
            }

            // The mode comes from the held tool. A new section always starts at 100 percent with
            // SectionSettings.DEFAULT.
            anchor.addPoweredSection(new PoweredSection(
                PoweredSection.newId(),
                mode,
                100,
                payload.start(),
                payload.end(),
                ChainLiftSpan.segmentsFromPath(path),
                path.totalLength(),
                SectionSettings.DEFAULT));

            // Players with instabuild keep the tool. Everyone else loses one item from the stack
            // whose mode was read.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            // The place sound plays at the start of the path. The mode's voice, if the mode has
            // one, plays at the start and again at the end, quieter and slightly higher. The end
            // sound is skipped when spanEndWorldPos returns null.
            Vec3 startPos = CoasterPathGraphSpans.samplePositionAtArcLength(level, path, 0, 0);
            Vec3 endPos = ChainLiftPlacementSounds.spanEndWorldPos(level, path);
            level.playSound(
                null,
                startPos.x,
                startPos.y,
                startPos.z,
                SampCoastersSoundEvents.SECTION_PLACE.get(),
                SoundSource.BLOCKS,
                0.9f,
                1f);
            SoundEvent voice = SampCoastersSoundEvents.modeVoice(mode);
            if (voice != null) {
                level.playSound(null, startPos.x, startPos.y, startPos.z, voice, SoundSource.BLOCKS, 0.8f, 1f);
                if (endPos != null) {
                    level.playSound(null, endPos.x, endPos.y, endPos.z, voice, SoundSource.BLOCKS, 0.6f, 1.1f);
                }
            }
        });
    }

    private static void handleRemove(Remove payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            CoasterAnchorpointBlockEntity anchor = editableOwner(ctx, payload.owner());
            if (anchor == null || !(ctx.player() instanceof ServerPlayer player)) {
                return;
            }
            AnchorMode removed;
            // The effector is removed only if it is active. It is reset to NONE at 100 percent,
            // and its previous mode decides which tool is refunded.
            if (payload.id() == NODE_MODE) {
                removed = anchor.effectorMode();
                if (!removed.isActive()) {
                    return;
                }
                anchor.setEffector(AnchorMode.NONE, 100);
            } else {
                // A negative index means no section has this id. The handler returns before any
                // refund or sound.
                int index = anchor.poweredSectionIndex(payload.id());
                if (index < 0) {
                    return;
                }
                removed = anchor.removePoweredSection(index).mode();
            }
            // Refunds one tool matching the removed mode, except for instabuild players, who never
            // paid for it.
            if (!player.getAbilities().instabuild) {
                player.getInventory().placeItemBackInInventory(PoweredTrackItem.stackFor(removed));
            }
            anchor.getLevel().playSound(
                null,
                payload.owner(),
                SampCoastersSoundEvents.SECTION_REMOVE.get(),
                SoundSource.BLOCKS,
                0.9f,
                1f);
        });
    }

    private static void handleSetStrength(SetStrength payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            CoasterAnchorpointBlockEntity anchor = editableOwner(ctx, payload.owner());
            if (anchor == null) {
                return;
            }
            // Clamps the value before use. For example, 150 becomes 100 and -5 becomes 0.
            int v = Math.max(0, Math.min(100, payload.value()));
            if (payload.id() == NODE_MODE) {
                // An inactive effector or an unchanged value returns early, so no update is made
                // and no sound plays.
                if (!anchor.effectorMode().isActive() || anchor.effectorPercent() == v) {
                    return;
                }
                anchor.setEffectorPercent(v);
            } else {
                int index = anchor.poweredSectionIndex(payload.id());
                if (index < 0 || anchor.poweredSections().get(index).percent() == v) {
                    return;
                }
                // Sections are replaced by a copy built with withPercent rather than changed in
                // place.
                anchor.setPoweredSection(index, anchor.poweredSections().get(index).withPercent(v));
            }
            // The pitch rises with strength as 0.8 + v/200. For example, v = 0 gives 0.8, v = 50
            // gives 1.05 and v = 100 gives 1.3.
            anchor.getLevel().playSound(
                null,
                payload.owner(),
                SampCoastersSoundEvents.SECTION_ADJUST.get(),
                SoundSource.BLOCKS,
                0.6f,
                0.8f + v / 200f);
        });
    }

    private static void handleConfigure(Configure payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            CoasterAnchorpointBlockEntity anchor = editableOwner(ctx, payload.owner());
            if (anchor == null) {
                return;
            }
            int index = anchor.poweredSectionIndex(payload.id());
            if (index < 0) {
                return;
            }
            PoweredSection s = anchor.poweredSections().get(index);
            // Only station sections take dispatch settings; other modes ignore the payload
            // silently. withDispatch keeps the existing frequencies.
            if (s.mode() != AnchorMode.STATION) {
                return;
            }
            anchor.setPoweredSection(index, s.withSettings(
                s.settings().withDispatch(payload.dispatch(), payload.dwellSeconds())));
        });
    }

    private static void handleOpen(Open payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            CoasterAnchorpointBlockEntity anchor = editableOwner(ctx, payload.owner());
            if (anchor == null || !(ctx.player() instanceof ServerPlayer player)) {
                return;
            }
            // The section is looked up by id on the owner anchor, and nothing opens when it is
            // missing.
            PoweredSection s = anchor.poweredSection(payload.id());
            if (s == null) {
                return;
            }
            // A snapshot of the section is taken before the screen opens. The position is made
            // immutable so the stored target cannot change with a reused BlockPos.
            PoweredSectionMenu.Target target = new PoweredSectionMenu.Target(
                payload.owner().immutable(), s.id(), s.mode(),
                s.percent(), s.length(), s.settings());
            // Screen title is the display name of the section's tool.
            Component title = PoweredTrackItem.stackFor(s.mode()).getHoverName();
            // createMenu writes the same target into the extra buffer sent to the client, and
            // builds the server-side menu from that same target.
            MenuProvider.openHandledScreen(player, new MenuProvider() {
                @Override
                public Component getDisplayName() {
                    return title;
                }

                @Override
                public MenuBase<?> createMenu(int id, Inventory inv, Player p, RegistryFriendlyByteBuf extra) {
                    target.write(extra);
                    return new PoweredSectionMenu(id, inv, target);
                }
            });
        });
    }

    /**
     * Lower-cases the enum name with Locale.ROOT, so STATION always gives "station" whatever the
     * default locale is.
     */
    public static String key(AnchorMode mode) {
        return mode.name().toLowerCase(Locale.ROOT);
    }
}
