package dev.samp.sampcoasters.track.effector;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Bank-angle sync for {@link AnchorMode#BOBSLED} carts.
 *
 * <p>The server records each cart's bank angle; every other tick it streams the angle to the
 * players in the dimension ({@link BankPayload}, sent only on change) and sends a reset once a
 * cart stops reporting. Clients smooth the received angle for rendering.
 */
public final class BobsledBankSync {

	private BobsledBankSync() {}

	/**
	 * Changes smaller than about 0.23° are not resent.
	 */
	private static final float SEND_EPS = 0.004f;
	/**
	 * A cart not recorded for more than 10 game ticks is treated as gone and gets a reset to 0.
	 */
	private static final int STALE_TICKS = 10;

	/** Server: last commanded bank angle (radians) and per-sub-level send bookkeeping. */
	private static final class Entry {
		final ServerLevel level;
		volatile float bank;          // last commanded angle (rad)
		/**
		 * NaN means nothing sent yet, so the first sweep always sends.
		 */
		volatile float sent = Float.NaN;
		volatile long tick;

		Entry(ServerLevel level) {
			this.level = level;
		}
	}

	private static final Map<UUID, Entry> SERVER = new ConcurrentHashMap<>();

	/** Client: latest received target angle (rad) per sub-level (set by receiver). */
	private static final Map<UUID, Float> CLIENT_TARGET = new ConcurrentHashMap<>();
	/** Client: smoothed render angle, eased toward target each frame. */
	private static final Map<UUID, Float> CLIENT_DRAWN = new ConcurrentHashMap<>();

	public record BankPayload(UUID cart, float bank) implements CustomPacketPayload {
		public static final Type<BankPayload> TYPE = new Type<>(
				Identifier.fromNamespaceAndPath("sampcoasters", "bobsled_bank"));
		public static final StreamCodec<RegistryFriendlyByteBuf, BankPayload> STREAM_CODEC = StreamCodec.composite(
				UUIDUtil.STREAM_CODEC, BankPayload::cart,
				ByteBufCodecs.FLOAT, BankPayload::bank,
				BankPayload::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/** Server: records the cart's current bank (0 = level). */
	public static void record(ServerLevel level, ServerSubLevel sub, double bank) {
		// A level cart is only skipped while untracked; once tracked, a zero bank is still
		// recorded so the reset reaches clients.
		if (Math.abs(bank) < 1e-4 && !SERVER.containsKey(sub.getUniqueId())) {
			return; // nothing happening and nothing to clear
		}
		Entry e = SERVER.computeIfAbsent(sub.getUniqueId(), id -> new Entry(level));
		e.bank = (float) bank;
		e.tick = level.getGameTime();
	}

	/** Server: end-of-tick sweep that streams/clears changed banks. */
	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Sweeps only on even server ticks, halving packet traffic.
			if (server.getTickCount() % 2 != 0 || SERVER.isEmpty()) return;
			Iterator<Map.Entry<UUID, Entry>> it = SERVER.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<UUID, Entry> me = it.next();
				Entry e = me.getValue();
				try {
					boolean stale = e.level.getGameTime() - e.tick > STALE_TICKS;
					float value = stale ? 0f : e.bank; // bobsled went away → send the reset
					if (Float.isNaN(e.sent) || Math.abs(value - e.sent) > SEND_EPS) {
						PacketDistributor.sendToPlayersInDimension(e.level,
								new BankPayload(me.getKey(), value));
						e.sent = value;
					}
					// An entry leaves once its value is 0, even if that 0 was not resent because
					// it was within SEND_EPS of what clients already have.
					if (value == 0f) it.remove(); // reset delivered; stop tracking
				} catch (Throwable t) {
					it.remove();
				}
			}
		});
	}

	/** Client: receive target angles. */
	public static void registerPayload(PayloadRegistrar reg) {
		reg.playToClient(BankPayload.TYPE, BankPayload.STREAM_CODEC, BobsledBankSync::handleClient);
	}

	private static void handleClient(BankPayload payload, IPayloadContext ctx) {
		ctx.enqueueWork(() -> {
			// 0 is the server's reset, so the target is removed rather than stored.
			if (payload.bank() == 0f) {
				CLIENT_TARGET.remove(payload.cart());
			} else {
				CLIENT_TARGET.put(payload.cart(), payload.bank());
			}
			// Caps memory at 512 carts; clearing sends every cart back toward level.
			if (CLIENT_TARGET.size() > 512) {
				CLIENT_TARGET.clear();
			}
		});
	}

	/** Client: just the last eased angle, no advance. */
	public static float currentBank(UUID cart) {
		return CLIENT_DRAWN.getOrDefault(cart, 0f);
	}

	/**
	 * Client: smoothed bank angle (rad) for rendering. Eases {@code CLIENT_DRAWN} toward the
	 * latest {@code CLIENT_TARGET}. Returns 0 when not bobsledding (entry cleared).
	 */
	public static float renderBank(UUID cart) {
		Float target = CLIENT_TARGET.get(cart);
		float t = target == null ? 0f : target;
		float cur = CLIENT_DRAWN.getOrDefault(cart, 0f);
		if (t == 0f && cur == 0f) return 0f;
		// Ease toward target by a fixed fraction per call.
		float next = cur + (t - cur) * 0.12f;
		// Drops the entry once it has settled near zero, so idle carts take the early return.
		if (Math.abs(next) < 1e-4f && t == 0f) {
			CLIENT_DRAWN.remove(cart);
			return 0f;
		}
		if (!Float.isFinite(next)) next = 0f;
		CLIENT_DRAWN.put(cart, next);
		return next;
	}
}
