package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Stand-in for parts of NeoForge's Tags that are needed by FramedBlocks.
 */
public final class Tags {
    public static final class Items {
        /**
         * Tag in the shared "c" namespace at dusts/glowstone. Items tagged there match this key.
         */
        public static final TagKey<Item> DUSTS_GLOWSTONE = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "dusts/glowstone"));

        private Items() {
        }
    }

    private Tags() {
    }
}
