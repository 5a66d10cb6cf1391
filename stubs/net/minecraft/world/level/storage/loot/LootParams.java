// Stand-in for Minecraft 1.20.1's LootParams: the context of a block's drops (read by no loot table here).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LootParams {
    public static class Builder {
        public final ServerLevel level;
        public final Vec3 origin;
        public final ItemStack tool;
        public final Entity entity;

        public Builder(ServerLevel level, Vec3 origin, ItemStack tool, Entity entity) {
            this.level = level;
            this.origin = origin;
            this.tool = tool;
            this.entity = entity;
        }
    }
}
