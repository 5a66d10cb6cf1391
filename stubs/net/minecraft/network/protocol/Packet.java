// Stand-in for Minecraft 1.20.1's Packet: a message for a kind of listener (delivered in-process here).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {}
