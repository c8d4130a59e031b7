// Stand-in for Minecraft (not the real Minecraft): one sound of a sound event, as sounds.json gives it.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public class Sound {
    private final Identifier location;
    /**
     * A plain float here, as is pitch; in the game both are sampled value providers, not fixed
     * numbers.
     */
    private final float volume;
    private final float pitch;
    private final int weight;
    private final Type type;
    private final boolean stream;
    private final boolean preload;
    private final int attenuationDistance;

    public Sound(Identifier location, float volume, float pitch, int weight, Type type, boolean stream, boolean preload, int attenuationDistance) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
        this.weight = weight;
        this.type = type;
        this.stream = stream;
        this.preload = preload;
        this.attenuationDistance = attenuationDistance;
    }

    public Identifier getLocation() {
        return location;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public int getWeight() {
        return weight;
    }

    public Type getType() {
        return type;
    }

    public boolean shouldStream() {
        return stream;
    }

    public boolean shouldPreload() {
        return preload;
    }

    public int getAttenuationDistance() {
        return attenuationDistance;
    }

    public enum Type {
        FILE, SOUND_EVENT
    }
}
