// Stand-in for Minecraft 1.20.1's BlockItem: the item form of a block, named after it.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        registerBlockItem(block, this);
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
