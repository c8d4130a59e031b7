// Stand-in for Fabric API (not the real Fabric API): the particle providers mods register per particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleProviderRegistry {
    private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();
    private final Map<ParticleType<?>, PendingParticleFactory<?>> factories = new LinkedHashMap<>();

    private ParticleProviderRegistry() {
    }

    public static ParticleProviderRegistry getInstance() {
        return INSTANCE;
    }

    /** A provider that needs the type's sprites: the particle engine hands them over when it builds the provider. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleFactory<T> factory) {
        factories.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> PendingParticleFactory<T> factory(ParticleType<T> type) {
        return (PendingParticleFactory<T>) factories.get(type);
    }

    /** The ids of the types with a provider (the launcher prints them). */
    public Set<Identifier> types() {
        Set<Identifier> ids = new TreeSet<>();
        factories.keySet().forEach(type -> ids.add(BuiltInRegistries.PARTICLE_TYPE.getKey(type)));
        return ids;
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
