// Stand-in for Minecraft (not the real Minecraft): the client's sound manager: sound events read from every assets/<ns>/sounds.json, the sounds playing now (what the player hears) and their ticking.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;

public class SoundManager {
    public static final Sound EMPTY_SOUND = new Sound(Identifier.withDefaultNamespace("empty"), 1.0F, 1.0F, 1, Sound.Type.FILE, false, false, 16);
    public static final Sound INTENTIONALLY_EMPTY_SOUND = new Sound(Identifier.withDefaultNamespace("intentionally_empty"), 1.0F, 1.0F, 1,
            Sound.Type.FILE, false, false, 16);
    private final Map<String, Map<Identifier, WeighedSoundEvents>> registry = new HashMap<>();
    private final List<SoundInstance> playing = new ArrayList<>();

    public WeighedSoundEvents getSoundEvent(Identifier id) {
        return registry.computeIfAbsent(id.getNamespace(), SoundManager::load).get(id);
    }

    /** Starts the sound unless its event is unknown or empty, or it would start silent without leave to. */
    public void play(SoundInstance sound) {
        // Resolves before asking canPlaySound; the game asks first, so a refused sound is never
        // resolved there.
        WeighedSoundEvents events = sound.resolve(this);
        Sound picked = sound.getSound();
        if (events == null || picked == EMPTY_SOUND || picked == INTENTIONALLY_EMPTY_SOUND || !sound.canPlaySound()
                || sound.getVolume() <= 0 && !sound.canStartSilent()) {
            return;
        }
        playing.add(sound);
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    /** One client tick: each ticking sound updates itself; stopped ones end. */
    public void tick() {
        // Besides stop, only stopped ticking sounds leave the list here; the game also drops any
        // sound that finishes playing.
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                tickable.tick();
                if (tickable.isStopped()) {
                    playing.remove(sound);
                }
            }
        }
    }

    public List<SoundInstance> playing() {
        return Collections.unmodifiableList(playing);
    }

    private static Map<Identifier, WeighedSoundEvents> load(String namespace) {
        Map<Identifier, WeighedSoundEvents> events = new HashMap<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets/" + namespace + "/sounds.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        List<Sound> sounds = new ArrayList<>();
                        for (JsonElement s : e.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                            sounds.add(sound(namespace, s));
                        }
                        // A later file's entry replaces the event whole; the game appends its
                        // sounds unless the entry sets replace.
                        events.put(Identifier.fromNamespaceAndPath(namespace, e.getKey()), new WeighedSoundEvents(sounds));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return events;
    }

    private static Sound sound(String namespace, JsonElement json) {
        JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        String name = json.isJsonObject() ? o.get("name").getAsString() : json.getAsString();
        Identifier id = name.contains(":") ? Identifier.parse(name) : Identifier.fromNamespaceAndPath(namespace, name);
        return new Sound(id, o.has("volume") ? o.get("volume").getAsFloat() : 1.0F, o.has("pitch") ? o.get("pitch").getAsFloat() : 1.0F,
                o.has("weight") ? o.get("weight").getAsInt() : 1,
                o.has("type") && o.get("type").getAsString().equals("event") ? Sound.Type.SOUND_EVENT : Sound.Type.FILE,
                o.has("stream") && o.get("stream").getAsBoolean(), o.has("preload") && o.get("preload").getAsBoolean(),
                o.has("attenuation_distance") ? o.get("attenuation_distance").getAsInt() : 16);
    }
}
