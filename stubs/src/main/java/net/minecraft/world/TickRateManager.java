// Stand-in for Minecraft (not the real Minecraft): the level's tick rate state; /tick freeze stops it from running normally.
package net.minecraft.world;

public class TickRateManager {
    private boolean frozen;

    public boolean runsNormally() {
        return !frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
}
