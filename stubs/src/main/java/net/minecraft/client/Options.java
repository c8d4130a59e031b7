// Stand-in for Minecraft (not the real Minecraft): the client options: the key bindings the parts read and whether the HUD is hidden (F1).
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack");
    public final KeyMapping keyUse = new KeyMapping("key.use");
    public final KeyMapping keyJump = new KeyMapping("key.jump");
    public boolean hideGui;
}
