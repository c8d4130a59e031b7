/*
 * Defines one creative tab, "statues", whose icon and contents come from ModStatues; the tab is
 * only registered once register hands TABS to the mod event bus.
 */
package com.bribenex.golemstatue.registry;

import com.bribenex.golemstatue.fabric.FabricCreativeTabs;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "golemstatue");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> STATUES =
            TABS.register("statues", () -> FabricCreativeTabs.builder()
                    .title(Component.translatable("item_group.golemstatue.statues"))
                    .icon(() -> new ItemStack(ModStatues.entries().get(1).item().get()))
                    .displayItems((parameters, output) -> ModStatues.fillCreativeTab(output))
                    .build());

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
