/*
 * Item register for the golemstatue namespace; ModStatues.register adds one item per statue.
 */
package com.bribenex.golemstatue.registry;

import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("golemstatue");

    private ModItems() {
    }
}
