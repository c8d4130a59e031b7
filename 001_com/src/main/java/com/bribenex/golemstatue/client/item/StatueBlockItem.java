package com.bribenex.golemstatue.client.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The item of a statue block; the special item renderer draws modelId at itemScale.
 */
public class StatueBlockItem extends Item {
    private final Block block;
    private final Identifier modelId;
    private final float itemScale;

    public StatueBlockItem(Block block, Item.Properties properties, Identifier modelId, float itemScale) {
        super(properties);
        this.block = block;
        this.modelId = modelId;
        this.itemScale = itemScale;
    }

    public Block getBlock() {
        return block;
    }

    public Identifier getModelId() {
        return modelId;
    }

    public float getItemScale() {
        return itemScale;
    }
}
