// Stand-in for Minecraft 1.20.1's CommandSourceStack: who runs a command, with what permission, and where its answers go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(Component.m_237113_("A player is required to run this command here"));
    @Nullable private final Entity entity;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final int permission;
    private final Component displayName;

    public CommandSourceStack(@Nullable Entity entity, MinecraftServer server, ServerLevel level, int permission, Component displayName) {
        this.entity = entity;
        this.server = server;
        this.level = level;
        this.permission = permission;
        this.displayName = displayName;
    }

    @Nullable public Entity getEntity() { return entity; }

    public ServerLevel getLevel() { return level; }

    public boolean m_6761_(int level) { return permission >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    /**
     * Sends the message unstyled here, unlike Minecraft, which colours failure messages red.
     */
    public void m_81352_(Component message) { send(message); }

    // Tells the source; when asked, also tells the other operators and the log, as "[Name: message]".
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        send(text);
        if (!broadcastToAdmins) return;
        Component admin = Component.m_237113_("[" + displayName.getString() + ": ").append(text).append(Component.m_237113_("]"))
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);
        // No gamerule is checked here, unlike Minecraft, where sendCommandFeedback gates the
        // operator messages and logAdminCommands gates the log line; operators are found by
        // permission level 2 rather than by the server's operator list.
        for (ServerPlayer p : server.m_6846_().getPlayers()) if (p != entity && p.m_20310_(2)) p.sendSystemMessage(admin);
        if (entity != null) server.log.add(admin);
    }

    private void send(Component message) {
        if (entity instanceof Player player) player.sendSystemMessage(message);
        else if (entity == null) server.log.add(message);
    }
}
