// Stand-in for Minecraft 1.20.1's Items: the vanilla items the mod and the host use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    /**
     * Both buckets are plain items here; Minecraft's take up and place fluids when used.
     */
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = register("water_bucket", new Item(new Item.Properties().m_41487_(1)));

    private Items() {}

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
