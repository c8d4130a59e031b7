package net.neoforged.neoforge.common;

/**
 * Stand-in for NeoForge's ItemAbilities to provide the axe scrape ability needed by FramedBlocks.
 */
public final class ItemAbilities {
    /**
     * Obtained through ItemAbility.get, so every lookup of this id returns this same instance.
     */
    public static final ItemAbility AXE_SCRAPE = ItemAbility.get("axe_scrape");

    private ItemAbilities() {
    }
}
