// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: bytes written by a packet's encoder and read back by its decoder.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    public FriendlyByteBuf writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public int readInt() {
        try {
            // The written bytes are copied at the first read, so ints written after that are never
            // read back, unlike the game's buffer.
            if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readInt();
        } catch (IOException e) {
            throw new IndexOutOfBoundsException("readInt past the end of the buffer");
        }
    }
}
