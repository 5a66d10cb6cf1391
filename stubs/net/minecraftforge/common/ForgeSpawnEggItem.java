// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg whose entity type resolves late, with its two colours.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public EntityType<?> getType() { return type.get(); }

    // Layer 0 is the base colour, layer 1 the spots.
    public int getColor(int layer) { return layer == 0 ? backgroundColor : highlightColor; }
}
