// Stand-in for Minecraft (not the real Minecraft): a named key binding with its pressed state.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    /** What the input handler does on a key press or release. */
    public void setDown(boolean down) {
        this.down = down;
    }
}
