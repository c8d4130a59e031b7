// Stand-in for Fabric Loader and Forge (not the real Fabric Loader or Forge): starts the parts as Fabric (or, with "forge", as Forge) would and prints what each registered.
package host.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zurrtum.create.client.ponder.api.registration.PonderPlugin;
import com.zurrtum.create.client.ponder.foundation.PonderIndex;

import host.agent.MixinAgent;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Reads every fabric.mod.json on the class path, calls each "main" entrypoint, then each "client" one, and reports per mod
 * the mixin configs applied, the ids each entrypoint put into each registry and the listeners and receivers it added.
 */
public final class Launcher {
    private static Map<String, List<String>> report;
    private static Map<String, List<String>> forgeReport;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        (args.length > 0 && args[0].equals("forge") ? launchForge() : launch()).forEach((mod, lines) -> {
            System.out.println("[" + mod + "]");
            lines.forEach(line -> System.out.println("  " + line));
        });
    }

    /** Starts every mod once; later calls return the first start's report. */
    public static synchronized Map<String, List<String>> launch() throws Exception {
        if (report != null) {
            return report;
        }
        Map<String, JsonObject> mods = new LinkedHashMap<>();
        for (URL url : java.util.Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // A second fabric.mod.json with the same id replaces the first here, whereas
                // Fabric Loader refuses to start when two mods share an id.
                mods.put(json.get("id").getAsString(), json);
            }
        }
        // The game's own content is registered before any mod starts, as the game's bootstrap does.
        for (String vanilla : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes", "net.minecraft.core.component.DataComponents",
                "com.zurrtum.create.AllItems")) {
            Class.forName(vanilla);
        }
        report = new LinkedHashMap<>();
        mods.keySet().forEach(id -> report.put(id, new ArrayList<>()));
        MixinAgent.appliedConfigs().forEach((config, mod) -> report.computeIfAbsent(mod, m -> new ArrayList<>()).add("mixin config " + config));
        // Client entrypoints always run after the main ones, as on a client, whereas Fabric Loader
        // skips them on a dedicated server.
        for (String side : List.of("main", "client")) {
            for (Map.Entry<String, JsonObject> mod : mods.entrySet()) {
                for (String className : entrypoints(mod.getValue(), side)) {
                    Object entrypoint = Class.forName(className).getDeclaredConstructor().newInstance();
                    Map<String, TreeSet<String>> before = snapshot();
                    if (side.equals("main")) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                    Map<String, TreeSet<String>> after = snapshot();
                    after.forEach((what, now) -> {
                        TreeSet<String> added = new TreeSet<>(now);
                        added.removeAll(before.getOrDefault(what, new TreeSet<>()));
                        if (!added.isEmpty()) {
                            report.get(mod.getKey()).add(side + ": " + what + " +" + added);
                        }
                    });
                }
            }
        }
        return report;
    }

    /**
     * Starts as Forge would on a client, once: constructs each @Mod class found beside a META-INF/mods.toml with a fresh
     * loading context, posts one RegisterEvent per registry on its bus group, then posts the client's RegisterRenderers.
     */
    public static synchronized Map<String, List<String>> launchForge() throws Exception {
        if (forgeReport != null) {
            return forgeReport;
        }
        // The dist is always client here, whereas Forge sets it from how the game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        Map<String, TreeSet<String>> before = snapshot();
        forgeReport = new LinkedHashMap<>();
        for (URL url : java.util.Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            for (Class<?> modClass : modClasses(url)) {
                forgeReport.put(modClass.getAnnotation(Mod.class).value(), new ArrayList<>());
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
                modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                // RegisterEvent is posted right after each mod is constructed, so a later mod's
                // constructor runs after earlier mods have registered, whereas Forge constructs
                // every mod before firing the registry events.
                for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                    context.getModBusGroup().post(new RegisterEvent(registry));
                }
            }
        }
        EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers());
        snapshot().forEach((what, now) -> forgeReport.forEach((mod, lines) -> {
            TreeSet<String> added = new TreeSet<>(now);
            added.removeAll(before.getOrDefault(what, new TreeSet<>()));
            added.removeIf(id -> !id.startsWith(mod + ":"));
            if (!added.isEmpty()) {
                lines.add("forge: " + what + " +" + added);
            }
        }));
        return forgeReport;
    }

    /** The classes annotated @Mod in the jar or directory that holds this mods.toml. */
    private static List<Class<?>> modClasses(URL modsToml) throws Exception {
        String spec = modsToml.toString();
        Path root = spec.startsWith("jar:")
                ? FileSystems.newFileSystem(Path.of(new java.net.URI(spec.substring(4, spec.indexOf("!/"))))).getPath("/")
                : Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (var files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.').replaceAll("\\.class$", "");
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod;")
                        && Class.forName(name, false, ClassLoader.getSystemClassLoader()).isAnnotationPresent(Mod.class)) {
                    classes.add(Class.forName(name));
                }
            }
        }
        return classes;
    }

    private static List<String> entrypoints(JsonObject mod, String side) {
        List<String> classes = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(side)) {
            for (JsonElement entry : entrypoints.getAsJsonArray(side)) {
                // Only class names are taken: an object entry's adapter field is ignored and the
                // class is built through its no-argument constructor, so Fabric's method and field
                // references written as Class::member are not supported.
                classes.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return classes;
    }

    /** Everything a mod can add, by what holds it: registry ids, event listeners, payload types and receivers. */
    private static Map<String, TreeSet<String>> snapshot() {
        Map<String, TreeSet<String>> state = new LinkedHashMap<>();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            state.put("registry " + registry.key().identifier(), strings(registry::keySet));
        }
        for (Event<?> event : EventFactory.all()) {
            TreeSet<String> listeners = new TreeSet<>();
            event.listeners().forEach(listener -> listeners.add(listener.getClass().getName().replaceAll("\\$\\$Lambda.*", "\\$\\$Lambda")));
            state.put("listeners of " + event, listeners);
        }
        state.put("payload types C2S", strings(() -> PayloadTypeRegistry.playC2S().types()));
        state.put("payload types S2C", strings(() -> PayloadTypeRegistry.playS2C().types()));
        state.put("server receivers", strings(ServerPlayNetworking::getGlobalReceivers));
        state.put("client receivers", strings(ClientPlayNetworking::getGlobalReceivers));
        state.put("block entity renderers", strings(() -> BlockEntityRenderers.types().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList()));
        state.put("special model renderers", strings(SpecialModelRenderers.ID_MAPPER::keySet));
        state.put("particle providers", strings(() -> ParticleProviderRegistry.getInstance().types()));
        state.put("ponder plugins", strings(() -> PonderIndex.streamPlugins().map(PonderPlugin::getModId).toList()));
        return state;
    }

    private static TreeSet<String> strings(Supplier<? extends Iterable<?>> source) {
        TreeSet<String> out = new TreeSet<>();
        source.get().forEach(value -> out.add(String.valueOf(value)));
        return out;
    }
}
