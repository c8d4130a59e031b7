/*
 * Intercepts the loot list that FishingHook.retrieve gets from the loot table and passes it to
 * AirForceFishing.replaceLoot before retrieve goes on with it. Along with the list it passes the
 * hook's owning player and the rod stack given to retrieve.
 */
package cn.bridenex.oatz.mixin;

import cn.bridenex.oatz.AirForceFishing;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/** Hands the rolled fishing loot, before it is dropped, to the air_force replacement. */
@Mixin(FishingHook.class)
public abstract class FishingHookMixin {
	@Shadow
	public abstract Player getPlayerOwner();

	@ModifyExpressionValue(method = "retrieve", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/level/storage/loot/LootTable;getRandomItems(Lnet/minecraft/world/level/storage/loot/LootParams;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;"))
	private ObjectArrayList<ItemStack> wsee$replaceLoot(ObjectArrayList<ItemStack> drops, @Local(argsOnly = true) ItemStack rod) {
		// The same list object is returned, so only changes made to drops itself reach retrieve.
		AirForceFishing.replaceLoot(getPlayerOwner(), rod, drops);
		return drops;
	}
}
