/*
 * Registers the mod's ponder scenes: two storyboards on the coaster track item, then one
 * powered-section storyboard on every registered item that is a PoweredTrackItem.
 */
package dev.samp.sampcoasters.ponder;

import com.zurrtum.create.client.ponder.api.registration.PonderPlugin;
import com.zurrtum.create.client.ponder.api.registration.PonderSceneRegistrationHelper;

import dev.samp.sampcoasters.SampCoasters;
import dev.samp.sampcoasters.item.PoweredTrackItem;
import dev.samp.sampcoasters.ponder.scenes.CoasterTrackScenes;
import dev.samp.sampcoasters.ponder.scenes.PoweredTrackScenes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * The mod's ponder scenes: placing track and chain lifts on the coaster track, and one powered-section scene on each
 * powered-track item.
 */
public final class SampCoastersPonderPlugin implements PonderPlugin {
	@Override
	public String getModId() {
		return SampCoasters.MOD_ID;
	}

	@Override
	public void registerScenes(PonderSceneRegistrationHelper<Identifier> helper) {
		Identifier track = BuiltInRegistries.ITEM.getKey(SampCoasters.COASTER_TRACK.get());
		helper.addStoryBoard(track, "track_placement", CoasterTrackScenes::placement);
		helper.addStoryBoard(track, "chain_lift", CoasterTrackScenes::chainLifts);
		// Scans the whole item registry, so each PoweredTrackItem found there gets a scene without
		// being listed here by name.
		for (Item item : BuiltInRegistries.ITEM) {
			if (item instanceof PoweredTrackItem powered) {
				Identifier id = BuiltInRegistries.ITEM.getKey(item);
				// The storyboard is built per item from its registry path and the item itself, and
				// the scene id "powered_section" repeats under each item's own key.
				helper.addStoryBoard(id, "powered_section", PoweredTrackScenes.storyboard(id.getPath(), powered));
			}
		}
	}
}
