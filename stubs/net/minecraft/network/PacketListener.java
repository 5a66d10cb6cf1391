// Stand-in for Minecraft 1.20.1's PacketListener: what handles packets.
package net.minecraft.network;

public interface PacketListener {}
