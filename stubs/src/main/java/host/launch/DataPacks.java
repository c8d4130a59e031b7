// Stand-in for the Minecraft server (not the real Minecraft server): loads the data packs on the class path: enchantments, loot tables, item tags; /reload also runs the server-data reload listeners.
package host.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackType;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootTable;

/** What the server does on start and on /reload: reads every data/<namespace>/... JSON file on the class path. */
public final class DataPacks {
    private static RegistryAccess registries;

    private DataPacks() {
    }

    /** The registries the packs define (enchantments, loot tables); the first call loads them and binds the tags. */
    public static synchronized RegistryAccess registries() {
        if (registries == null) {
            Items.AIR.getClass(); // the game's bootstrap: vanilla items exist before the packs name them
            Map<String, List<JsonObject>> files = files();
            MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
            MappedRegistry<LootTable> lootTables = new MappedRegistry<>(Registries.LOOT_TABLE);
            ofKind(files, "enchantment").forEach((id, jsons) -> enchantments.add(ResourceKey.create(Registries.ENCHANTMENT, id), Enchantment.fromJson(jsons.get(0))));
            ofKind(files, "loot_table").forEach((id, jsons) -> lootTables.add(ResourceKey.create(Registries.LOOT_TABLE, id), LootTable.fromJson(jsons.get(0))));
            registries = new RegistryAccess(List.of(enchantments, lootTables));
            bindItemTags(files);
        }
        return registries;
    }

    /** What /reload does: reads the packs again, binds the item tags anew and runs the server-data reload listeners over them. */
    public static synchronized void reload() {
        registries();
        Map<String, List<JsonObject>> files = files();
        bindItemTags(files);
        ResourceManagerHelper.get(PackType.SERVER_DATA).reload(id -> Optional.ofNullable(files.get("data/" + id.getNamespace() + "/" + id.getPath())).map(jsons -> jsons.get(0).toString()));
    }

    private static void bindItemTags(Map<String, List<JsonObject>> files) {
        Map<TagKey<Item>, Set<Item>> itemTags = new HashMap<>();
        ofKind(files, "tags/item").forEach((id, jsons) -> {
            Set<Item> values = itemTags.computeIfAbsent(TagKey.create(Registries.ITEM, id), tag -> new HashSet<>());
            for (JsonObject json : jsons) { // the same tag in several packs: their values are joined
                for (JsonElement value : json.getAsJsonArray("values")) {
                    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(value.getAsString()));
                    if (item == null) {
                        throw new IllegalStateException("Tag " + id + " names a missing item: " + value);
                    }
                    values.add(item);
                }
            }
        });
        BuiltInRegistries.ITEM.bindTags(itemTags);
    }

    /** The files data/<namespace>/<kind>/<path>.json by their id namespace:path. */
    private static Map<Identifier, List<JsonObject>> ofKind(Map<String, List<JsonObject>> files, String kind) {
        Map<Identifier, List<JsonObject>> found = new TreeMap<>();
        files.forEach((path, jsons) -> {
            String[] parts = path.split("/", 3); // data, namespace, the rest
            if (parts[2].startsWith(kind + "/")) {
                found.put(Identifier.fromNamespaceAndPath(parts[1], parts[2].substring(kind.length() + 1, parts[2].length() - ".json".length())), jsons);
            }
        });
        return found;
    }

    /** Every data/**.json on the class path (directories and jars), by path, one parsed file per pack. */
    private static Map<String, List<JsonObject>> files() {
        Map<String, List<JsonObject>> files = new TreeMap<>();
        try {
            for (URL root : Collections.list(ClassLoader.getSystemClassLoader().getResources("data"))) {
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        jar.stream().filter(e -> e.getName().startsWith("data/") && e.getName().endsWith(".json")).forEach(e -> {
                            try (InputStream in = jar.getInputStream(e)) {
                                add(files, e.getName(), in);
                            } catch (IOException ex) {
                                throw new UncheckedIOException(ex);
                            }
                        });
                    }
                } else {
                    Path dir = Path.of(root.toURI());
                    try (Stream<Path> walk = Files.walk(dir)) {
                        for (Path file : walk.filter(f -> f.toString().endsWith(".json")).toList()) {
                            try (InputStream in = Files.newInputStream(file)) {
                                add(files, "data/" + dir.relativize(file).toString().replace('\\', '/'), in);
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the data packs", e);
        }
        return files;
    }

    private static void add(Map<String, List<JsonObject>> files, String path, InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        files.computeIfAbsent(path, p -> new ArrayList<>()).add(JsonParser.parseString(text).getAsJsonObject());
    }
}
