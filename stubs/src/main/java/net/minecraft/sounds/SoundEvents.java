// Stand-in for Minecraft (not the real Minecraft): the vanilla sound events the parts name.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Holds seven of the game's many sound events; each registers under the default namespace, as the
 * game does.
 */
public final class SoundEvents {
    public static final SoundEvent CHAIN_PLACE = register("block.chain.place");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    public static final SoundEvent WOOL_PLACE = register("block.wool.place");
    public static final SoundEvent CHAIN_BREAK = register("block.chain.break");
    public static final SoundEvent MINECART_RIDING = register("entity.minecart.riding");
    public static final SoundEvent STONE_STEP = register("block.stone.step");
    public static final SoundEvent STONE_FALL = register("block.stone.fall");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
