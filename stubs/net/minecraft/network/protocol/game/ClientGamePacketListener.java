// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: the client's side of play packets.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {}
