// Stand-in for Minecraft 1.20.1's ServerLevelAccessor: access to the server level behind a spawn.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
