/*
 * Holds the mod's single packet channel and registers the pillow action packet on it.
 */
package com.pelderio.pillow;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Modun paket kanalı. */
public final class PillowNetwork {
    private PillowNetwork() {}

    private static final String PROTOCOL = "1";

    /**
     * Both sides must report protocol "1" exactly; a peer with any other version is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("astral", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    public static void register() {
        // Message id 0, accepted only in the client-to-server direction.
        CHANNEL.registerMessage(0, PillowActionPacket.class,
                PillowActionPacket::encode,
                PillowActionPacket::decode,
                PillowActionPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
