// Stand-in for Brigadier's CommandSyntaxException: a command failure with its kind and message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

/**
 * Has no input or cursor, so its message lacks the context Brigadier appends.
 */
public class CommandSyntaxException extends Exception {
    // The dispatcher's own errors.
    public static final SimpleCommandExceptionType UNKNOWN_COMMAND = simple("Unknown command");
    public static final SimpleCommandExceptionType INCOMPLETE_COMMAND = simple("Unknown or incomplete command");
    public static final SimpleCommandExceptionType INCORRECT_ARGUMENT = simple("Incorrect argument for command");

    private final CommandExceptionType type;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString());
        this.type = type;
    }

    private static SimpleCommandExceptionType simple(String text) { return new SimpleCommandExceptionType(new LiteralMessage(text)); }

    public CommandExceptionType getType() { return type; }
}
