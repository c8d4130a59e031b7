// Stand-in for Minecraft (not the real Minecraft): an entity with health, equipment and an item in use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private float health = 20.0F;
    protected boolean climbing;
    public boolean swinging;
    public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        if (!isUsingItem()) {
            useItem = getItemInHand(hand);
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean isFallFlying() {
        return getSharedFlag(7);
    }

    public boolean onClimbable() {
        return !isSpectator() && climbing;
    }

    /** The jump's vertical push (0.42), kept when already rising faster. */
    public void jumpFromGround() {
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x, Math.max(0.42, motion.y), motion.z);
    }

    /** The attribute's value: its default (no entity here changes its attributes). */
    public double getAttributeValue(Holder<Attribute> attribute) {
        return attribute.value().getDefaultValue();
    }

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    /** Starts the arm swing; {@code updateSelf} also shows it to this entity's own client. */
    public void swing(InteractionHand hand, boolean updateSelf) {
        swinging = true;
        swingingArm = hand;
    }

    /** One movement step in air or on ground: the input pushes, then the ground's friction (1 in the air) slows the motion. */
    public void travel(Vec3 input) {
        travelInAir(input);
    }

    private void travelInAir(Vec3 input) {
        BlockPos pos = getBlockPosBelowThatAffectsMyMovement();
        float blockFriction = onGround() ? level().getBlockState(pos).getBlock().getFriction() : 1.0F;
        float friction = blockFriction * 0.91F;
        Vec3 motion = getDeltaMovement().add(input.x, input.y, input.z);
        setDeltaMovement(motion.x * friction, (motion.y - 0.08) * 0.98, motion.z * friction);
    }

    /** The sound of the block landed on (0.2 below the feet); protected in the game. */
    public void playBlockFallSound() {
        int x = Mth.floor(getX());
        int y = Mth.floor(getY() - 0.2);
        int z = Mth.floor(getZ());
        BlockState state = level().getBlockState(new BlockPos(x, y, z));
        if (!state.isAir()) {
            SoundType sound = state.getSoundType();
            playSound(sound.getFallSound(), sound.getVolume() * 0.5F, sound.getPitch() * 0.75F);
        }
    }

    /** After a move: landing on a server sends the block's particles, more the longer the fall; protected in the game. */
    public void checkFallDamage(double y, boolean onGround, BlockState onState, BlockPos pos) {
        if (level() instanceof ServerLevel serverLevel && onGround && fallDistance > 0.0) {
            if (!onState.isAir()) {
                double d = Math.min(0.2F + fallDistance / 15.0F, 2.5);
                int count = (int) (150.0 * d);
                serverLevel.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, onState), getX(), getY(), getZ(), count, 0.0, 0.0, 0.0, 0.15F);
            }
        }
        if (onGround) {
            fallDistance = 0.0;
        }
    }
}
