// Stand-in for the Ponder library (not the real Ponder library): the plugins the mods added and, once registered, each component's storyboards.
package com.zurrtum.create.client.ponder.foundation;

import com.zurrtum.create.client.ponder.api.registration.PonderPlugin;
import com.zurrtum.create.client.ponder.api.scene.PonderStoryBoard;
import com.zurrtum.create.client.ponder.api.scene.SceneBuildingUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final Map<Identifier, List<StoryBoardEntry>> STORYBOARDS = new LinkedHashMap<>();

    private PonderIndex() {
    }

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    public static Stream<PonderPlugin> streamPlugins() {
        return PLUGINS.stream();
    }

    /** What the game does once the client has loaded: asks every plugin for its scenes. */
    public static void registerAll() {
        STORYBOARDS.clear();
        PLUGINS.forEach(plugin -> plugin.registerScenes((component, schematicPath, storyBoard) ->
                STORYBOARDS.computeIfAbsent(component, c -> new ArrayList<>()).add(new StoryBoardEntry(plugin.getModId(), schematicPath, storyBoard))));
    }

    /** The component's scenes, each built by running its storyboard, as the ponder screen does when it opens. */
    public static List<PonderScene> compile(Identifier component) {
        List<PonderScene> scenes = new ArrayList<>();
        for (StoryBoardEntry entry : STORYBOARDS.getOrDefault(component, List.of())) {
            PonderScene scene = new PonderScene(entry.namespace(), entry.schematicPath());
            entry.storyBoard().program(new PonderSceneBuilder(scene), new SceneBuildingUtil());
            scenes.add(scene);
        }
        return scenes;
    }

    public record StoryBoardEntry(String namespace, String schematicPath, PonderStoryBoard storyBoard) {
    }
}
