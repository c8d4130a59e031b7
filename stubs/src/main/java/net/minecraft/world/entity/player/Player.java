// Stand-in for Minecraft (not the real Minecraft): a player: inventory, hands, game mode and open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private GameType gameMode = GameType.SURVIVAL;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(null, level);
    }

    @Override
    public float getEyeHeight() {
        // This stub gives a fixed height, unlike Minecraft, where the eye height follows the pose
        // and is lower when crouching.
        return 1.62F;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(abilities);
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    /** Throws the stack out in front of the player: an item entity in the level. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        // This stub sets the item down with no throw motion and adds even an empty stack, unlike
        // Minecraft, which throws it and skips empty stacks.
        ItemEntity entity = new ItemEntity(level(), stack);
        entity.setPos(getX(), getEyePosition(1.0F).y() - 0.3, getZ());
        level().addFreshEntity(entity);
        return entity;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** The hand slots are the inventory's selected and offhand items. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : slot == EquipmentSlot.OFFHAND ? inventory.getOffhand() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(0, stack);
        } else if (slot == EquipmentSlot.OFFHAND) {
            inventory.setOffhand(stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }
}
