/*
 * Client-side hooks that split multi-line tooltips and show server-requested glow on tracked
 * entities. They also turn key presses into sword aura, shield bash and double jump requests sent
 * to the server. Double jump runs at the start of each client tick, while glow upkeep and
 * attack/use handling run at the end. Input state lives in static previous-key flags used for
 * rising-edge detection. These flags are reset whenever there is no level or player, or a screen
 * or overlay is open.
 */
package cn.bridenex.oatz;

import cn.bridenex.oatz.access.EntityGlowAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;

public final class ClientHooks implements ClientModInitializer {
	private static final long DOUBLE_CLICK_WINDOW_NANOS = 500_000_000L;
	/**
	 * A key's presence means the entity is tracked; its value is the glow state to restore when
	 * tracking ends.
	 */
	private static final Map<Integer, Boolean> TRACKING_INDICATORS = new HashMap<>();
	private static boolean jumpWasDown;
	private static boolean jumpCycleGrounded;
	private static boolean airJumpReady;
	private static boolean airJumpAvailable;
	private static boolean attackWasDown;
	private static boolean useWasDown;
	private static long lastUsePress;

	@Override
	public void onInitializeClient() {
		ItemTooltipCallback.EVENT.register(ClientHooks::splitTooltipLines);
		ClientPlayNetworking.registerGlobalReceiver(TrackingTargetPayload.TYPE,
				(payload, context) -> context.client().execute(() -> handleTrackingTarget(payload)));
		ClientTickEvents.START_CLIENT_TICK.register(ClientHooks::tickDoubleJump);
		ClientTickEvents.END_CLIENT_TICK.register(ClientHooks::tick);
		ClientParticleHooks.registerParticleProviders();
	}

	/**
	 * Each line holding a newline is replaced by one literal line per part. The parts keep the
	 * line's root style but are forced to dark gray, and getString flattens sibling styles away.
	 * Splitting with -1 keeps empty parts, so "a\n" gives "a" and "". The index then skips past
	 * the inserted lines.
	 */
	private static void splitTooltipLines(ItemStack stack, Item.TooltipContext context, TooltipFlag type, List<Component> lines) {
		for (int index = 0; index < lines.size(); index++) {
			Component line = lines.get(index);
			String text = line.getString();
			if (text.indexOf('\n') < 0) {
				continue;
			}
			Style style = line.getStyle();
			String[] parts = text.split("\\n", -1);
			lines.remove(index);
			for (int partIndex = 0; partIndex < parts.length; partIndex++) {
				lines.add(index + partIndex, Component.literal(parts[partIndex])
						.withStyle(style)
						.withStyle(ChatFormatting.DARK_GRAY));
			}
			index += parts.length - 1;
		}
	}

	public static void handleTrackingTarget(TrackingTargetPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) {
			return;
		}

		Entity target = minecraft.level.getEntity(payload.entityId());
		if (payload.glowing()) {
			// putIfAbsent keeps the earliest saved state across repeated glow payloads; an entity
			// not loaded yet records false.
			TRACKING_INDICATORS.putIfAbsent(payload.entityId(), target != null && target.isCurrentlyGlowing());
			if (target != null) {
				setLocalGlowing(target, true);
			}
			return;
		}

		// The saved state is restored only when one existed and the entity is loaded; otherwise
		// nothing changes locally.
		Boolean previous = TRACKING_INDICATORS.remove(payload.entityId());
		if (target != null && previous != null) {
			setLocalGlowing(target, previous);
		}
	}

	private static void tick(Minecraft minecraft) {
		if (minecraft.level == null || minecraft.player == null) {
			TRACKING_INDICATORS.clear();
			useWasDown = false;
			attackWasDown = false;
			jumpWasDown = false;
			jumpCycleGrounded = true;
			airJumpReady = false;
			airJumpAvailable = false;
			return;
		}

		// Re-applied every tick, so entities that load after the payload still glow while tracked.
		TRACKING_INDICATORS.forEach((id, previous) -> {
			Entity target = minecraft.level.getEntity(id);
			if (target != null) {
				setLocalGlowing(target, true);
			}
		});

		if (minecraft.gui.screen() != null || minecraft.gui.overlay() != null) {
			useWasDown = false;
			attackWasDown = false;
			jumpWasDown = false;
			jumpCycleGrounded = true;
			airJumpReady = false;
			airJumpAvailable = false;
			return;
		}

		boolean attack = minecraft.options.keyAttack.isDown();
		// Fires once per press, not while held, and never while an item is in use.
		if (attack
				&& !attackWasDown
				&& !minecraft.player.isUsingItem()
				&& WseeMod.hasSwordAura(minecraft.player)) {
			ClientPlayNetworking.send(new SwordAuraPayload());
		}
		attackWasDown = attack;

		boolean use = minecraft.options.keyUse.isDown();
		// Needs an item in use. Two qualifying presses within 0.5 s send a bash. The stamp updates
		// on every qualifying press, so a third quick press sends again.
		if (use
				&& !useWasDown
				&& !minecraft.options.keyAttack.isDown()
				&& minecraft.player.isUsingItem()
				&& WseeMod.hasShieldBash(minecraft.player)) {
			long now = System.nanoTime();
			if (now - lastUsePress <= DOUBLE_CLICK_WINDOW_NANOS) {
				ClientPlayNetworking.send(new ShieldBashPayload());
			}
			lastUsePress = now;
		}
		useWasDown = use;
	}

	private static void tickDoubleJump(Minecraft minecraft) {
		if (minecraft.level == null
				|| minecraft.player == null
				|| minecraft.gui.screen() != null
				|| minecraft.gui.overlay() != null) {
			resetDoubleJumpInput();
			return;
		}

		boolean jump = minecraft.options.keyJump.isDown();
		boolean grounded = minecraft.player.onGround();
		boolean doubleJumpEligible = WseeMod.hasDoubleJump(minecraft.player)
				&& !minecraft.player.isDeadOrDying()
				&& !minecraft.player.isSpectator()
				&& !minecraft.player.isSwimming()
				&& !minecraft.player.isPassenger()
				&& !minecraft.player.isFallFlying()
				&& !minecraft.player.getAbilities().flying
				&& !minecraft.player.isInWater()
				&& !minecraft.player.isInLava()
				&& !minecraft.player.onClimbable();

		// Losing eligibility mid-air, for instance by entering water, cancels the pending air jump
		// until the next landing.
		if (!doubleJumpEligible) {
			airJumpAvailable = false;
			airJumpReady = false;
		} else if (grounded) {
			jumpCycleGrounded = true;
			airJumpAvailable = true;
			airJumpReady = false;
		} else {
			if (jumpCycleGrounded) {
				jumpCycleGrounded = false;
			}
			// Jump must be released after leaving the ground, so a key still held from the ground
			// jump cannot trigger the air jump.
			if (!jump) {
				airJumpReady = true;
			}
			// Allows one air jump per landing, since airJumpAvailable is re-armed only while
			// grounded.
			if (jump && !jumpWasDown && airJumpReady && airJumpAvailable) {
				ClientPlayNetworking.send(new DoubleJumpPayload());
				// Applied locally at once while the payload informs the server; vertical speed is
				// then overridden to 0.65 and fall distance cleared.
				minecraft.player.jumpFromGround();
				Vec3 launched = minecraft.player.getDeltaMovement();
				minecraft.player.setDeltaMovement(launched.x, 0.65, launched.z);
				minecraft.player.syncVelocity = true;
				minecraft.player.fallDistance = 0;
				airJumpAvailable = false;
				airJumpReady = false;
			}
		}
		jumpWasDown = jump;
	}

	private static void resetDoubleJumpInput() {
		jumpWasDown = false;
		jumpCycleGrounded = true;
		airJumpReady = false;
		airJumpAvailable = false;
	}

	// Shared entity flag 6 is the glowing flag; set only on the client copy.
	private static void setLocalGlowing(Entity entity, boolean glowing) {
		// Entities not implementing EntityGlowAccess are left unchanged.
		if (entity instanceof EntityGlowAccess access) {
			access.wsee$setSharedFlag(6, glowing);
		}
	}
}
