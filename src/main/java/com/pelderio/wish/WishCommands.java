/*
 * Registers an "astral" command tree gated by m_6761_(2), with two subcommands. "wish <color>"
 * spawns that WishKind 22 blocks above the calling player, and "shower" starts a shower in the
 * player's level; both go through WishSpawner. Colour suggestions list every WishKind id, but any
 * single word is accepted and checked at run time.
 */
package com.pelderio.wish;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "astral")
public final class WishCommands {
    private WishCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires check sits on the root literal, so it gates both wish and shower.
        event.getDispatcher().register(Commands.m_82127_("astral")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("wish")
                        .then(Commands.m_82129_("color", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82981_(
                                        Arrays.stream(WishKind.values()).map(WishKind::id), builder))
                                .executes(WishCommands::wish)))
                .then(Commands.m_82127_("shower")
                        .executes(WishCommands::shower)));
    }

    private static int shower(CommandContext<CommandSourceStack> context)
            throws CommandSyntaxException {
        // Needs a player source; m_81375_ is declared to throw CommandSyntaxException, which
        // propagates out of the command.
        ServerPlayer player = context.getSource().m_81375_();
        WishSpawner.startShower(player.m_284548_());
        return 1;
    }

    private static int wish(CommandContext<CommandSourceStack> context)
            throws CommandSyntaxException {
        String id = StringArgumentType.getString(context, "color");
        WishKind kind = WishKind.byId(id);
        // A word matching no WishKind id gets the unknown-colour error and returns 0, so the
        // command counts as failed and nothing spawns.
        if (kind == null) {
            context.getSource().m_81352_(Component.m_237110_(
                    "message.astral.command_unknown", id));
            return 0;
        }
        ServerPlayer player = context.getSource().m_81375_();
        // Spawns 22 blocks above the player's feet, at the player's own x and z.
        WishSpawner.spawn(player.m_284548_(), kind,
                player.m_20185_(), player.m_20186_() + 22.0, player.m_20189_());
        // The success message names the kind through the wish.astral.<id> translation key; the
        // true flag allows it to be broadcast to other operators.
        context.getSource().m_288197_(() -> Component.m_237110_("message.astral.command_ok",
                Component.m_237115_("wish.astral." + kind.id())), true);
        return 1;
    }
}
