// Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: tells a client an entity appeared.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundAddEntityPacket(Entity entity) implements Packet<ClientGamePacketListener> {}
