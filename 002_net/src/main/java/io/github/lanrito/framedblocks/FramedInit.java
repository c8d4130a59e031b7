package io.github.lanrito.framedblocks;

import io.github.lanrito.framedblocks.common.FBContent;
import io.github.lanrito.framedblocks.common.util.FramedCreativeTab;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * The Fabric start: registers the content FBContent allows, its particle types and the creative tab.
 */
public final class FramedInit implements ModInitializer
{
    public static final String MOD_ID = "framedblocks";

    @Override
    public void onInitialize()
    {
        FBContent.init();
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, Identifier.fromNamespaceAndPath(MOD_ID, "framed_blocks"), FramedCreativeTab.makeTab());
    }
}
