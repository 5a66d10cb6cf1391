package com.pelderio.pillow;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: asks for one pillow action by its id (see PillowActions). */
public class PillowActionPacket {
    /**
     * The id is not checked here; any int goes on to PillowActions.perform.
     */
    private final int action;

    public PillowActionPacket(int action) {
        this.action = action;
    }

    /** The action id travels as a single int. */
    public void encode(FriendlyByteBuf buf) {
        // decode must read back exactly this one int, or the buffer falls out of step.
        buf.writeInt(action);
    }

    public static PillowActionPacket decode(FriendlyByteBuf buf) {
        return new PillowActionPacket(buf.readInt());
    }

    /** Runs on the server thread for the sending player; a packet without a sender is ignored. */
    public void handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // The action is queued onto the server thread; the packet is marked handled at once,
        // before the queued work runs.
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender != null) {
                PillowActions.perform(sender, action);
            }
        });
        ctx.setPacketHandled(true);
    }
}
