// Stand-in for Forge's NetworkEvent: the context a packet handler runs in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        @Nullable private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        // The player who sent a packet to the server; null for packets to the client.
        @Nullable public ServerPlayer getSender() { return sender; }

        // Runs the work on the game thread, which in the stand-in is this thread, at once.
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
