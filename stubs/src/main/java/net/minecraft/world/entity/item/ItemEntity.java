// Stand-in for Minecraft (not the real Minecraft): an item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, ItemStack item) {
        super(null, level);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    /** One game tick: falls, moves, and slows by the friction of the ground it lies on. */
    public void tick() {
        Vec3 motion = getDeltaMovement().add(0.0, -0.04, 0.0);
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        float f = 0.98F;
        if (onGround()) {
            f = level().getBlockState(getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction() * 0.98F;
        }
        setDeltaMovement(motion.x * f, motion.y * 0.98, motion.z * f);
    }
}
