/*
 * Block register for the golemstatue namespace; ModStatues.register adds each statue block to it.
 */
package com.bribenex.golemstatue.registry;

import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("golemstatue");

    private ModBlocks() {
    }
}
