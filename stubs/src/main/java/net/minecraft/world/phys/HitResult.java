// Stand-in for Minecraft (not the real Minecraft): where a ray or a moving entity hit something.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public abstract Type getType();

    public enum Type {
        BLOCK, ENTITY
    }
}
