// Stand-in for Minecraft (not the real Minecraft): an entity in a level: position, motion, shared flags; no physics step (its results are set).
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final EntityType<?> type;
    private final int id = NEXT_ID.getAndIncrement();
    protected final RandomSource random = RandomSource.create();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private byte sharedFlags;
    private boolean onGround;
    protected boolean wasTouchingWater;
    protected boolean inLava;
    private Entity vehicle;
    /** The motion changed on this side and must be sent to the other. */
    public boolean syncVelocity;
    public double fallDistance;
    private boolean removed;
    private boolean shiftKeyDown;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void setPos(double x, double y, double z) {
        // Only stores the point; the game also moves the bounding box.
        position = new Vec3(x, y, z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean startRiding(Entity vehicle) {
        // Always succeeds and adds no passenger to the vehicle, unlike the game's checked version.
        this.vehicle = vehicle;
        return true;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public float getEyeHeight() {
        // Fixed at 0 here; the game takes the eye height from the entity's dimensions.
        return 0.0F;
    }

    public Vec3 getEyePosition(float partialTick) {
        // partialTick is ignored; the game interpolates from the previous tick's position.
        return position.add(0, getEyeHeight(), 0);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    /** The block whose friction and speed act on this entity: the one half a block below its feet. */
    public BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return BlockPos.containing(getX(), getY() - 0.500001, getZ());
    }

    /** Plays the sound at the entity, for everyone near it. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Always NEUTRAL and ignores silence, unlike the game's per-entity sound source and silent
        // check.
        level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    /** Flag bits: 4 swimming, 6 glowing, 7 fall flying. */
    protected boolean getSharedFlag(int flag) {
        return (sharedFlags & 1 << flag) != 0;
    }

    protected void setSharedFlag(int flag, boolean value) {
        sharedFlags = (byte) (value ? sharedFlags | 1 << flag : sharedFlags & ~(1 << flag));
    }

    public boolean isCurrentlyGlowing() {
        return getSharedFlag(6);
    }

    public boolean isSwimming() {
        return getSharedFlag(4);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isSpectator() {
        return false;
    }
}
