/*
 * Drives the mod's client hooks through the test host: each test joins a fresh client world, sets
 * the player's gear and key states, and fires start and end client ticks so the hooks react.
 * Payloads the client sends land in SERVER_GOT, through receivers the test registers for the three
 * client-to-server types. Server-to-client tracking packets go through ServerPlayNetworking to the
 * serverPlayer wired into ClientPlayNetworking. The tests cover hook registration, tooltip
 * splitting, target glow, sword aura, shield bash, double jump and the sword wave particle.
 */
package cn.bridenex.oatz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientHooksTest {
	/** What reached the server: the mod registers no server receivers, so the test stands in for them. */
	private static final List<CustomPacketPayload> SERVER_GOT = new ArrayList<>();
	private final Minecraft mc = Minecraft.getInstance();
	private ServerPlayer serverPlayer;
	private LocalPlayer player;

	@BeforeAll
	static void start() throws Exception {
		Fixture.start();
		// Receivers are global and registered once, so SERVER_GOT is static and cleared before
		// each test instead.
		for (CustomPacketPayload.Type<?> type : List.of(SwordAuraPayload.TYPE, ShieldBashPayload.TYPE, DoubleJumpPayload.TYPE)) {
			ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> SERVER_GOT.add(payload));
		}
	}

	@BeforeEach
	void joinWorld() {
		mc.level = null; // leaving the old world resets the hooks' state
		// One tick with a null level runs before the new level is set, so no key or glow state
		// carries over from the previous test.
		tick();
		mc.level = new ClientLevel();
		mc.player = player = new LocalPlayer(mc.level);
		serverPlayer = new ServerPlayer(new ServerLevel(new MinecraftServer()));
		// Tying client networking to this serverPlayer lets ServerPlayNetworking.send calls aimed
		// at it reach the client receivers.
		ClientPlayNetworking.serverPlayer = serverPlayer;
		SERVER_GOT.clear();
	}

	private void tick() {
		// Start then end, in that order, as one client tick.
		ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(mc);
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
	}

	/**
	 * Each value is one tick with the key held or released, so true, false, true is press,
	 * release, press across three ticks.
	 */
	private void press(KeyMapping key, boolean... downs) {
		for (boolean down : downs) {
			key.setDown(down);
			tick();
		}
	}

	private static ItemStack enchanted(String enchantment) {
		// A blank item whose only feature is the named wsee enchantment at level 1, so the hooks
		// react to the enchantment alone.
		return Fixture.enchanted(new Item(new Item.Properties()), "wsee:" + enchantment, 1);
	}

	@Test
	void launcherStartsTheClientHooks() throws Exception {
		// Fixture.start returns the launcher's report keyed by mod id. The wsee entry must list
		// its mixin config, payload types, tooltip and tick listeners, client receiver and
		// particle provider.
		List<String> report = Fixture.start().get("wsee");
		assertTrue(report.containsAll(List.of("mixin config wsee.mixins.json",
				"main: payload types C2S +[wsee:double_jump, wsee:shield_bash, wsee:sword_aura]",
				"main: payload types S2C +[wsee:tracking_target]",
				"client: listeners of " + ItemTooltipCallback.class.getName() + " +[cn.bridenex.oatz.ClientHooks$$Lambda]",
				"client: listeners of " + ClientTickEvents.StartTick.class.getName() + " +[cn.bridenex.oatz.ClientHooks$$Lambda]",
				"client: listeners of " + ClientTickEvents.EndTick.class.getName() + " +[cn.bridenex.oatz.ClientHooks$$Lambda]",
				"client: client receivers +[wsee:tracking_target]",
				"client: particle providers +[wsee:sword_wave]")), report::toString);
	}

	@Test
	void tooltipLinesWithNewlinesAreSplitIntoDarkGrayLines() {
		// One component with two newlines, one plain and one with a trailing newline, which yields
		// an empty last line.
		List<Component> lines = new ArrayList<>(List.of(Component.literal("a\nb\nc"), Component.literal("d"), Component.literal("e\n")));
		ItemTooltipCallback.EVENT.invoker().getTooltip(ItemStack.EMPTY, null, null, lines);
		assertEquals(List.of("a", "b", "c", "d", "e", ""), lines.stream().map(Component::getString).toList());
		// Only lines produced by a split turn dark gray, including the first piece of each; the
		// plain d keeps its style.
		assertEquals(List.of(true, true, true, false, true, true),
				lines.stream().map(line -> line.getStyle().color() == ChatFormatting.DARK_GRAY).toList());
	}

	/**
	 * Test entity added to the client level as it is built, with shared flag 6 set from glowing,
	 * so a test can start it already glowing.
	 */
	static final class Target extends Entity {
		Target(ClientLevel level, boolean glowing) {
			super(null, level);
			setSharedFlag(6, glowing);
			level.addFreshEntity(this);
		}
	}

	@Test
	void trackingTargetGlowsOnThisClientUntilTheOffPacket() {
		// target starts dark and lit starts glowing on its own.
		Entity target = new Target(mc.level, false), lit = new Target(mc.level, true);
		ServerPlayNetworking.send(serverPlayer, new TrackingTargetPayload(target.getId(), true));
		ServerPlayNetworking.send(serverPlayer, new TrackingTargetPayload(lit.getId(), true));
		// The on packet lights an already loaded entity at once, without a tick.
		assertTrue(target.isCurrentlyGlowing());

		// late exists but is not yet in the level when its on packet arrives.
		Entity late = new Entity(null, mc.level) {
		};
		ServerPlayNetworking.send(serverPlayer, new TrackingTargetPayload(late.getId(), true));
		mc.level.addFreshEntity(late); // loads after the packet: the end tick makes it glow
		assertFalse(late.isCurrentlyGlowing());
		tick();
		assertTrue(late.isCurrentlyGlowing());

		// Off packets for target and lit, but none for late.
		ServerPlayNetworking.send(serverPlayer, new TrackingTargetPayload(target.getId(), false));
		ServerPlayNetworking.send(serverPlayer, new TrackingTargetPayload(lit.getId(), false));
		tick();
		// Only the tracking glow is cleared: target goes dark, lit keeps its own flag, and late
		// stays lit because no off packet named it.
		assertFalse(target.isCurrentlyGlowing());
		assertTrue(lit.isCurrentlyGlowing()); // its own glow from before tracking stays
		assertTrue(late.isCurrentlyGlowing());
	}

	@Test
	void attackPressWithSwordAuraSendsOnePayload() {
		player.setItemSlot(EquipmentSlot.MAINHAND, enchanted("sword_aura"));
		// Attack held across three ticks counts as one press: one payload, not three.
		press(mc.options.keyAttack, true, true, true);
		assertEquals(List.of(new SwordAuraPayload()), SERVER_GOT);
	}

	@Test
	void doubleUsePressWhileUsingAShieldSendsOneBash() throws InterruptedException {
		player.setItemSlot(EquipmentSlot.OFFHAND, enchanted("shield_bash"));
		player.startUsingItem(InteractionHand.OFF_HAND);
		// Two use presses in a row while blocking with the enchanted offhand item make one double
		// press and send one bash.
		press(mc.options.keyUse, true, false, true, false);
		assertEquals(List.of(new ShieldBashPayload()), SERVER_GOT);
		// After a 510 ms pause, a single further press still sends nothing.
		Thread.sleep(510);
		press(mc.options.keyUse, true);
		assertEquals(1, SERVER_GOT.size());
	}

	@Test
	void doubleJumpOncePerLanding() {
		player.setItemSlot(EquipmentSlot.FEET, enchanted("double_jump"));
		// The jump key is pressed on the ground and stays held into the air.
		player.setOnGround(true);
		press(mc.options.keyJump, true);
		player.setOnGround(false);
		player.setDeltaMovement(0.1, -0.3, 0.2);
		player.fallDistance = 2;
		// Falling with the key still held from the ground, then releasing it, sends nothing: the
		// air press must be fresh.
		press(mc.options.keyJump, true, false);
		assertTrue(SERVER_GOT.isEmpty());

		press(mc.options.keyJump, true);
		assertEquals(List.of(new DoubleJumpPayload()), SERVER_GOT);
		// The double jump keeps the horizontal motion, sets vertical speed to 0.65, clears fall
		// distance and marks the velocity for syncing.
		assertEquals(new Vec3(0.1, 0.65, 0.2), player.getDeltaMovement());
		assertEquals(0, player.fallDistance);
		assertTrue(player.syncVelocity);

		// A second release and press before landing sends no second jump.
		press(mc.options.keyJump, false, true);
		assertEquals(1, SERVER_GOT.size());
	}

	@Test
	void swordWaveParticleIsALargeShortTranslucentQuadFacingTheCameraAboutY() {
		ParticleEngine engine = mc.particleEngine;
		// Spawns a sword wave at (1, 2, 3) with velocity 0.5 on each axis.
		engine.createParticle(WseeMod.SWORD_WAVE_PARTICLE.get(), 1, 2, 3, 0.5, 0.5, 0.5);
		// Expected quad: frame 0 sprite, size 2.5, translucent layer, facing the camera about Y,
		// then the color values 0.92, 0.96, 1.0 and 0.9.
		assertEquals(List.of(new ParticleEngine.Quad(new net.minecraft.client.renderer.texture.TextureAtlasSprite(Identifier.parse("wsee:sword_wave_0")),
				2.5F, SingleQuadParticle.Layer.TRANSLUCENT, SingleQuadParticle.FacingCameraMode.LOOKAT_Y, 0.92F, 0.96F, 1.0F, 0.9F)), engine.extract());
		// One tick moves the particle to its second sprite frame.
		engine.tick();
		assertEquals(Identifier.parse("wsee:sword_wave_1"), engine.extract().get(0).sprite().name());
		engine.tick();
		engine.tick();
		engine.tick(); // lifetime 3: gone on the fourth tick
		assertEquals(List.of(), engine.extract());
	}

	@Test
	void noRequestWithoutTheAbilityWhileUsingAnItemWithAScreenOpenOrSwimming() {
		// No enchanted item yet, so attack sends nothing.
		press(mc.options.keyAttack, true, false);
		player.setItemSlot(EquipmentSlot.MAINHAND, enchanted("sword_aura"));
		player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(new Item(new Item.Properties())));
		player.startUsingItem(InteractionHand.OFF_HAND);
		// An item is in use, so attack with sword_aura in the main hand still sends nothing.
		press(mc.options.keyAttack, true, false);
		press(mc.options.keyUse, true, false, true, false); // the item in use has no shield_bash
		player.stopUsingItem();
		// With a screen open, attack is ignored as well.
		mc.setScreen(new Screen() {
		});
		press(mc.options.keyAttack, true, false);
		mc.setScreen(null);
		assertEquals(List.of(), SERVER_GOT);

		// A new player already touching water: double jump stays off even after a fresh press in
		// the air.
		mc.player = player = new LocalPlayer(mc.level) {
			{
				wasTouchingWater = true;
			}
		};
		player.setItemSlot(EquipmentSlot.FEET, enchanted("double_jump"));
		player.setOnGround(true);
		press(mc.options.keyJump, true);
		player.setOnGround(false);
		press(mc.options.keyJump, false, true);
		assertEquals(List.of(), SERVER_GOT);
	}
}
