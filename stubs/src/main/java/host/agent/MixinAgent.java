// Stand-in for Fabric Loader (not the real Fabric Loader): a java agent that adds every fabric.mod.json mixin config and weaves it with Mixin and MixinExtras.
package host.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;

public final class MixinAgent {
    private static final Map<String, String> APPLIED = new LinkedHashMap<>();

    private MixinAgent() {
    }

    /**
     * Fabric Loader weaves mixins inside its own class loader, but here a java agent registers a
     * class-file transformer instead. Classes loaded before premain ran, and classes the bootstrap
     * loader defines, are never woven.
     */
    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        Map<String, String> configs = mixinConfigsOnClasspath();
        configs.keySet().forEach(Mixins::addConfiguration);
        for (Config c : Mixins.getConfigs()) {
            String modId = configs.get(c.getName());
            if (modId != null) {
                c.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId);
            }
        }
        APPLIED.putAll(configs);
        gotoPhase(Phase.DEFAULT);
        IMixinTransformer transformer = HostMixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        inst.addTransformer(new Weaver(transformer));
    }

    /** Config name -> mod id, for every mixin config this agent added. */
    public static Map<String, String> appliedConfigs() {
        return Collections.unmodifiableMap(APPLIED);
    }

    static Map<String, String> mixinConfigsOnClasspath() throws IOException {
        Map<String, String> configs = new LinkedHashMap<>();
        Enumeration<URL> mods = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            URL url = mods.nextElement();
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (!mod.has("mixins")) {
                    continue;
                }
                String modId = mod.get("id").getAsString();
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    // An object entry's environment field is not read, so every config is added on
                    // either side, whereas Fabric Loader adds client-only or server-only configs
                    // just on that side.
                    String name = entry.isJsonPrimitive() ? entry.getAsString()
                            : entry.getAsJsonObject().get("config").getAsString();
                    configs.putIfAbsent(name, modId);
                }
            }
        }
        return configs;
    }

    private static void gotoPhase(Phase phase) throws ReflectiveOperationException {
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, phase);
    }

    /** Defines the classes Mixin generates (Args$N, anonymous classes of mixins) that the woven bytes name. */
    static void defineSynthetics(IMixinTransformer transformer, ClassLoader loader, byte[] bytes)
            throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(bytes);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || reader.readByte(offset - 1) != 7) {
                continue;
            }
            String name = reader.readUTF8(offset, buf);
            ISyntheticClassInfo info = transformer.getExtensions().getSyntheticClassRegistry().findSyntheticClass(name);
            if (info == null || info.isLoaded()) {
                continue;
            }
            String dotName = name.replace('/', '.');
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotName);
            Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
            define.setAccessible(true);
            define.invoke(loader, dotName, generated, 0, generated.length);
            defineSynthetics(transformer, loader, generated);
        }
    }

    /** Hands every class loaded by a non-bootstrap loader to the Mixin transformer. */
    static final class Weaver implements ClassFileTransformer {
        private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);
        private final IMixinTransformer transformer;

        Weaver(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
            if (loader == null || redefined != null || internalName == null || BUSY.get()) {
                return null;
            }
            BUSY.set(true);
            try {
                String dotName = internalName.replace('/', '.');
                byte[] woven = transformer.transformClassBytes(dotName, dotName, bytes);
                if (woven == bytes) {
                    return null;
                }
                defineSynthetics(transformer, loader, woven);
                return woven;
            } catch (Throwable t) {
                System.err.println("[host.agent] mixin weaving failed for " + internalName);
                t.printStackTrace();
                return null;
            } finally {
                BUSY.set(false);
            }
        }
    }
}
