package dev.samp.sampcoasters;

import dev.samp.sampcoasters.track.effector.AnchorMode;
import dev.samp.sampcoasters.track.effector.section.PoweredSectionPayloads;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's sound events (sounds.json names their sounds), registered when this class loads: the section
 * tool's place, remove and adjust cues and one voice per active anchor mode.
 */
public final class SampCoastersSoundEvents {
    public static final Supplier<SoundEvent> SECTION_PLACE = register("section_place");
    public static final Supplier<SoundEvent> SECTION_REMOVE = register("section_remove");
    public static final Supplier<SoundEvent> SECTION_ADJUST = register("section_adjust");
    private static final Map<AnchorMode, SoundEvent> VOICES = new EnumMap<>(AnchorMode.class);

    static {
        for (AnchorMode mode : AnchorMode.values()) {
            if (mode.isActive()) {
                VOICES.put(mode, register("voice." + PoweredSectionPayloads.key(mode)).get());
            }
        }
    }

    private SampCoastersSoundEvents() {
    }

    /** Loads the class, which registers the sounds. */
    static void register() {
    }

    /** The mode's voice cue; null for NONE. */
    public static @Nullable SoundEvent modeVoice(AnchorMode mode) {
        return VOICES.get(mode);
    }

    private static Supplier<SoundEvent> register(String name) {
        Identifier id = SampCoasters.id(name);
        SoundEvent event = Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
        return () -> event;
    }
}
