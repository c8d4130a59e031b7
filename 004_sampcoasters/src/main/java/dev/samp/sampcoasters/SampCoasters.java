package dev.samp.sampcoasters;

import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.track.chainlift.ChainLiftCommitPayload;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.BobsledBankSync;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionMenu;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;

import com.zurrtum.create.foundation.gui.menu.MenuType;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The mod's start: registers its blocks, items, sounds and menu type, its payloads and its server tick sweep.
 */
public final class SampCoasters implements ModInitializer {
    public static final String MOD_ID = "sampcoasters";
    public static final MenuType<PoweredSectionMenu.Target> POWERED_SECTION_MENU = new MenuType<>(PoweredSectionMenu::new);

    @Override
    public void onInitialize() {
        SampCoastersBlocks.register();
        SampCoastersSoundEvents.register();
        item("anchorpoint", p -> new BlockItem(SampCoastersBlocks.ANCHORPOINT.get(), p));
        for (AnchorMode mode : AnchorMode.values()) {
            if (mode.isActive()) {
                item(PoweredSectionPayloads.key(mode) + "_track", p -> new PoweredTrackItem(p, mode));
            }
        }
        Registry.register(BuiltInRegistries.MENU, id("powered_section"), POWERED_SECTION_MENU);

        PayloadRegistrar registrar = new PayloadRegistrar(false);
        PoweredSectionPayloads.register(registrar);
        BobsledBankSync.registerPayload(registrar);
        registrar.playToServer(ChainLiftCommitPayload.TYPE, ChainLiftCommitPayload.STREAM_CODEC, ChainLiftCommitPayload::handleOnServer);
        BobsledBankSync.register();
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static Item item(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
