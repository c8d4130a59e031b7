/*
 * Initialises the coaster mod on Fabric. onInitialize registers blocks and sounds by loading their
 * classes, then items, the powered-section menu type, network payloads and the bank sync. It then
 * bridges Fabric's level load and unload, server tick, block break and block use callbacks to the
 * balloon handlers. Each bridge builds the matching NeoForge event object by hand and hands it
 * straight to one static handler. Items go through item(), which makes the registry key first and
 * sets it on the properties before the factory builds the item.
 */
package dev.samp.sampcoasters;

import com.zurrtum.create.foundation.gui.menu.MenuType;

import dev.samp.sampcoasters.balloon.BalloonAttachInteraction;
import dev.samp.sampcoasters.balloon.BalloonEvents;
import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.track.chainlift.ChainLiftCommitPayload;
import dev.samp.sampcoasters.track.chainlift.ChainLiftRemovePayload;
import dev.samp.sampcoasters.track.chainlift.ChainLiftShaftCyclePayload;
import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.BobsledBankSync;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionMenu;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;

import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: registers its blocks, items, sounds and menu type, its payloads and its server tick sweep, and hands
 * the game's level, tick, block-break and block-use callbacks on to the balloon handlers.
 */
public final class SampCoasters implements ModInitializer {
    public static final String MOD_ID = "sampcoasters";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Built when the class loads and registered under powered_section during onInitialize.
     */
    public static final MenuType<PoweredSectionMenu.Target> POWERED_SECTION_MENU = new MenuType<>(PoweredSectionMenu::new);
    private static Item redBalloon;
    /**
     * The field is filled in onInitialize; the supplier reads it on each call, so it yields null
     * if asked before then.
     */
    public static final Supplier<Item> RED_BALLOON = () -> redBalloon;
    private static Item coasterTrack;
    public static final Supplier<Item> COASTER_TRACK = () -> coasterTrack;

    @Override
    public void onInitialize() {
        // register() only loads the class, whose static fields do the registering, so the
        // anchorpoint block exists by the time its item is built below.
        SampCoastersBlocks.register();
        SampCoastersSoundEvents.register();
        item("anchorpoint", p -> new BlockItem(SampCoastersBlocks.ANCHORPOINT.get(), p));
        redBalloon = item("red_balloon", Item::new);
        coasterTrack = item("coaster_track", Item::new);
        // One powered track item per active anchor mode, named from the mode's payload key plus
        // _track; inactive modes get none.
        for (AnchorMode mode : AnchorMode.values()) {
            if (mode.isActive()) {
                item(PoweredSectionPayloads.key(mode) + "_track", p -> new PoweredTrackItem(p, mode));
            }
        }
        Registry.register(BuiltInRegistries.MENU, id("powered_section"), POWERED_SECTION_MENU);

        // One registrar collects every payload type: the powered-section and bank-sync ones
        // through their own methods, and the three chain-lift ones directly, each with its codec
        // and server handler.
        PayloadRegistrar registrar = new PayloadRegistrar(false);
        PoweredSectionPayloads.register(registrar);
        BobsledBankSync.registerPayload(registrar);
        registrar.playToServer(ChainLiftCommitPayload.TYPE, ChainLiftCommitPayload.STREAM_CODEC, ChainLiftCommitPayload::handleOnServer);
        registrar.playToServer(ChainLiftRemovePayload.TYPE, ChainLiftRemovePayload.STREAM_CODEC, ChainLiftRemovePayload::handleOnServer);
        registrar.playToServer(ChainLiftShaftCyclePayload.TYPE, ChainLiftShaftCyclePayload.STREAM_CODEC, ChainLiftShaftCyclePayload::handleOnServer);
        BobsledBankSync.register();

        // Nothing scans @EventBusSubscriber here: Fabric's callbacks hand the events on to the handlers.
        ServerWorldEvents.LOAD.register((server, level) -> BalloonEvents.onLevelLoad(new LevelEvent.Load(level)));
        ServerWorldEvents.UNLOAD.register((server, level) -> BalloonEvents.onLevelUnload(new LevelEvent.Unload(level)));
        // Fires after every server tick, wrapped as a post-tick event.
        ServerTickEvents.END_SERVER_TICK.register(server -> BalloonEvents.onServerTickPost(new ServerTickEvent.Post(server)));
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            // The handler runs before the break happens; returning true always lets the break
            // proceed, so the balloon handler cannot stop it here.
            BalloonEvents.onHostBroken(new BlockEvent.BreakEvent(level, pos));
            return true;
        });
        // A cancelled use answers SUCCESS itself, so vanilla use stops (the event's own result stays PASS).
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // The event carries only the player, hand and clicked position; the hit's face and
            // exact location are not passed on.
            PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos());
            BalloonAttachInteraction.onRightClickBlock(event);
            return event.isCanceled() ? InteractionResult.SUCCESS : InteractionResult.PASS;
        });
    }

    public static Identifier id(String path) {
        // Every id of the mod goes through here, under the sampcoasters namespace.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static Item item(String name, Function<Item.Properties, Item> factory) {
        // The key is made first and set on the properties, since the item is built from them; the
        // item is then registered under that same key and returned.
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
