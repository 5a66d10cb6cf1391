// Stand-in for Forge's SimpleChannel: packets are encoded, decoded and handled at once, in-process, with the integrated server's player as sender.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Offers only sendToServer, while Forge's channel also sends to clients through send and sendTo.
 */
public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Class<?>> ids = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (ids.putIfAbsent(id, type) != null) throw new IllegalArgumentException("Packet id " + id + " is taken on " + name);
        messages.put(type, new Message<>(encoder, decoder, handler, direction));
    }

    // Sends from the client to the server: the handler runs with the server's player for this client.
    public <M> void sendToServer(M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) throw new IllegalStateException("No client is running");
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, minecraft.serverPlayer));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered packet " + message.getClass() + " on " + name);
        if (m.direction.isPresent() && m.direction.get() != context.getDirection()) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder.accept(message, buf);
        m.handler.accept(m.decoder.apply(buf), () -> context);
    }
}
