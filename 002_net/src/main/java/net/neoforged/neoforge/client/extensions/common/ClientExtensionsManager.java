/*
 * Holds two global lookup tables of client extensions, one keyed by item and one by mob effect; as
 * HashMaps, each key keeps one extension and a later put replaces it.
 */
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

/**
 * The client extensions registered per item and per mob effect.
 */
public final class ClientExtensionsManager {
    public static final Map<Item, IClientItemExtensions> ITEM_EXTENSIONS = new HashMap<>();
    public static final Map<MobEffect, IClientMobEffectExtensions> MOB_EFFECT_EXTENSIONS = new HashMap<>();

    private ClientExtensionsManager() {
    }
}
