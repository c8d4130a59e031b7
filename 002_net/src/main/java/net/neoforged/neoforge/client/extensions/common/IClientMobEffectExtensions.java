package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * Defines per-effect client hooks, looked up in ClientExtensionsManager.MOB_EFFECT_EXTENSIONS by
 * the effect unwrapped from the instance's holder. The fallback DEFAULT reports every effect as
 * visible in the inventory.
 */
public interface IClientMobEffectExtensions {
    IClientMobEffectExtensions DEFAULT = new IClientMobEffectExtensions() {};

    static IClientMobEffectExtensions of(final MobEffectInstance effectInstance) {
        // The key is the MobEffect taken from the holder, so all instances of one effect share the
        // same extensions.
        return ClientExtensionsManager.MOB_EFFECT_EXTENSIONS.getOrDefault(effectInstance.getEffect().value(), DEFAULT);
    }

    default boolean isVisibleInInventory(final MobEffectInstance effectInstance) {
        return true;
    }
}
