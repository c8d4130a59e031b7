// Stand-in for Minecraft (not the real Minecraft): the fishing bobber: reeled in with a fish on, it rolls the fishing loot table and drops the catch.
package net.minecraft.world.entity.projectile;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

public class FishingHook extends Entity {
    private static final ResourceKey<LootTable> FISHING = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("gameplay/fishing"));
    private final Player owner;
    private int nibble;

    public FishingHook(Player player, Level level) {
        super(null, level);
        this.owner = player;
        setPos(player.getX(), player.getY(), player.getZ());
    }

    public Player getPlayerOwner() {
        return owner;
    }

    /** What the hook's tick does when a fish bites: the fish stays on for that many ticks. */
    public void setNibble(int ticks) {
        nibble = ticks;
    }

    /** Reeling in: with a fish on, the catch is rolled and dropped at the hook; returns the rod damage. */
    public int retrieve(ItemStack rod) {
        Player player = this.getPlayerOwner();
        if (!this.level().isClientSide() && player != null) {
            int damage = 0;
            if (this.nibble > 0) {
                LootTable lootTable = this.level().registryAccess().lookupOrThrow(Registries.LOOT_TABLE).getOrThrow(FISHING).value();
                ObjectArrayList<ItemStack> list = lootTable.getRandomItems(new LootParams(this.getRandom()));
                for (ItemStack stack : list) {
                    ItemEntity item = new ItemEntity(this.level(), stack);
                    item.setPos(getX(), getY(), getZ());
                    this.level().addFreshEntity(item);
                }
                damage = 1;
            }
            return damage;
        }
        return 0;
    }
}
