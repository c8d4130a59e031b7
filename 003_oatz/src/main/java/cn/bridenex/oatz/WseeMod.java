/*
 * Initializes the mod and answers whether a player has each ability. onInitialize registers the
 * sword-wave particle and four payload types: one server-to-client and three client-to-server.
 * Each has-check resolves a wsee enchantment by path in the player's level registry and tests its
 * level on one item stack: the main-hand item, the item in use, or the boots.
 */
package cn.bridenex.oatz;

import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Main entry point. Registers the sword-wave particle and the payload types; each ability is granted by a wsee
 * enchantment on the item that uses it: sword_aura on the main-hand item, shield_bash on the item in use,
 * double_jump on the boots.
 */
public final class WseeMod implements ModInitializer {
	/**
	 * Created once; the supplier hands out this same instance, which onInitialize registers as
	 * wsee:sword_wave.
	 */
	private static final SimpleParticleType SWORD_WAVE = FabricParticleTypes.simple();
	public static final Supplier<SimpleParticleType> SWORD_WAVE_PARTICLE = () -> SWORD_WAVE;

	@Override
	public void onInitialize() {
		Registry.register(BuiltInRegistries.PARTICLE_TYPE, id("sword_wave"), SWORD_WAVE);
		PayloadTypeRegistry.playS2C().register(TrackingTargetPayload.TYPE, TrackingTargetPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SwordAuraPayload.TYPE, SwordAuraPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(ShieldBashPayload.TYPE, ShieldBashPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(DoubleJumpPayload.TYPE, DoubleJumpPayload.CODEC);
	}

	public static boolean hasSwordAura(Player player) {
		return hasEnchantment(player, "sword_aura", player.getMainHandItem());
	}

	public static boolean hasShieldBash(Player player) {
		return hasEnchantment(player, "shield_bash", player.getUseItem());
	}

	public static boolean hasDoubleJump(Player player) {
		return hasEnchantment(player, "double_jump", player.getItemBySlot(EquipmentSlot.FEET));
	}

	/**
	 * getOrThrow throws if wsee:<path> is not in the level's enchantment registry, rather than
	 * returning false; otherwise any level above 0 on the stack counts.
	 */
	private static boolean hasEnchantment(Player player, String path, ItemStack stack) {
		return EnchantmentHelper.getItemEnchantmentLevel(player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
				.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, id(path))), stack) > 0;
	}

	/**
	 * Builds the wsee-namespaced identifiers used for the particle, the payload types and the
	 * enchantment keys.
	 */
	static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("wsee", path);
	}
}
