// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's own player, in the client's level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.ZERO, 0, profile); }
}
