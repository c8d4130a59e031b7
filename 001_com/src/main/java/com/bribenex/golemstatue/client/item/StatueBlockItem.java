/*
 * Holds, for each statue item, the model id and scale that StatueSpecialRenderer reads when
 * drawing it; the block item base still places the wrapped block.
 */
package com.bribenex.golemstatue.client.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The item of a statue block; the special item renderer draws modelId at itemScale.
 */
public class StatueBlockItem extends BlockItem {
    private final Identifier modelId;
    /**
     * Used only when drawing the item; a placed statue is drawn at 1.0 by its block entity
     * renderer.
     */
    private final float itemScale;

    public StatueBlockItem(Block block, Item.Properties properties, Identifier modelId, float itemScale) {
        super(block, properties);
        this.modelId = modelId;
        this.itemScale = itemScale;
    }

    public Identifier getModelId() {
        return modelId;
    }

    public float getItemScale() {
        return itemScale;
    }
}
