// Stand-in for Minecraft 1.20.1's InteractionResult: the outcome of using an item or block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;

    // Success swings the arm on the client; the server only consumes the action.
    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
}
