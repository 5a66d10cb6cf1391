// Stand-in for Forge's NetworkHooks: opening a menu for a server player (and its screen on the connected client).
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {}

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new ClientboundAddEntityPacket(entity); }

    // The menu becomes the player's open menu; a client playing as this player opens its copy and screen.
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        // A menu already open is replaced without being closed, unlike Forge, which closes it
        // first.
        AbstractContainerMenu menu = provider.createMenu(++player.containerCounter, player.m_150109_(), player);
        player.containerMenu = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && minecraft.serverPlayer == player) menu.remote = minecraft.openMenu(menu, provider.m_5446_());
        menu.m_150429_();
    }
}
