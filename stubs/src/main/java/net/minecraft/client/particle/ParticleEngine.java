// Stand-in for Minecraft (not the real Minecraft): spawns, ticks and "draws" client particles; each drawn quad is recorded.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final RandomSource random = RandomSource.create();

    /** Builds the particle with the provider of its type and adds it; null when the type has none. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        // Providers are found and their sprites read on a type's first spawn, not at resource
        // reload as in Minecraft.
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.computeIfAbsent(options.getType(), this::provider);
        Particle particle = provider == null ? null : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd, random);
        if (particle != null) {
            add(particle);
        }
        return particle;
    }

    /**
     * No limit here, unlike Minecraft, which caps the particles of each group and drops the
     * oldest.
     */
    public void add(Particle particle) {
        particles.add(particle);
    }

    /** The living particles, oldest first. */
    public List<Particle> particles() {
        return List.copyOf(particles);
    }

    /** The provider a mod registered, fed with the sprites its assets/<ns>/particles/<path>.json names. */
    private <T extends ParticleOptions> ParticleProvider<T> provider(ParticleType<T> type) {
        ParticleProviderRegistry.PendingParticleFactory<T> factory = ParticleProviderRegistry.getInstance().factory(type);
        if (factory == null) {
            return null;
        }
        Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        // Reads the definition from the classpath, not through the resource manager.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing particle definition " + path);
            }
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                sprites.add(new TextureAtlasSprite(Identifier.parse(texture.getAsString())));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return factory.create((age, lifetime) -> sprites.get(age * (sprites.size() - 1) / lifetime));
    }

    /** One game tick of every particle; the dead ones go. */
    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(particle -> !particle.isAlive());
    }

    /** What this frame draws: one quad per living quad particle. */
    public List<Quad> extract() {
        // Only appearance is recorded; position, camera and partial tick play no part.
        List<Quad> quads = new ArrayList<>();
        for (Particle particle : particles) {
            if (particle instanceof SingleQuadParticle quad) {
                quads.add(new Quad(quad.sprite, quad.quadSize, quad.getLayer(), quad.getFacingCameraMode(), quad.rCol, quad.gCol, quad.bCol, quad.alpha));
            }
        }
        return quads;
    }

    public record Quad(TextureAtlasSprite sprite, float size, SingleQuadParticle.Layer layer, SingleQuadParticle.FacingCameraMode facing,
            float r, float g, float b, float alpha) {
    }
}
