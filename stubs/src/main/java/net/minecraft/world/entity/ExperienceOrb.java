// Stand-in for Minecraft (not the real Minecraft): an experience orb: its value and its sliding on the ground.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(null, level);
        setPos(x, y, z);
        this.value = value;
    }

    /** One game tick: falls, moves, and slows by the friction of the ground it lies on. */
    public void tick() {
        Vec3 motion = getDeltaMovement().add(0.0, -0.03, 0.0);
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        float f = 0.98F;
        if (onGround()) {
            f = level().getBlockState(getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction() * 0.98F;
        }
        setDeltaMovement(motion.x * f, motion.y * 0.98, motion.z * f);
    }
}
