// Stand-in for Minecraft (not the real Minecraft): the client: its player, level, block renderer, options, GUI, open screen, aimed-at hit, sounds and frame timer.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import java.util.function.Function;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.HitResult;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final Options options = new Options();
    public final Gui gui = new Gui(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    public Screen screen;
    public HitResult hitResult;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    /** The frame timer; the host sets the partial tick of the frame being drawn. */
    public DeltaTracker deltaTracker = DeltaTracker.ZERO;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The sprites of the atlas by texture id (a sprite is its texture id: no pixels). */
    public Function<Identifier, TextureAtlasSprite> getTextureAtlas(Identifier location) {
        return TextureAtlasSprite::new;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    /** Closes the open screen and opens the given one (null: none), sized to the window. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /** Runs the task on the client thread; this host has one thread, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
