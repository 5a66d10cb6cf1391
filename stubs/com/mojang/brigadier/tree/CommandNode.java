// Stand-in for Brigadier's CommandNode: a tree node with named children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    // Reads this node's word at the cursor, storing any argument; false when the word is not this node.
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    // Literals first, so a fixed word wins over an argument that would also take it.
    public List<CommandNode<S>> getChildren() {
        List<CommandNode<S>> list = new ArrayList<>(children.values());
        // Brigadier keeps insertion order and tries an exact literal alone before any argument.
        list.sort(Comparator.comparing((CommandNode<S> child) -> child instanceof ArgumentCommandNode));
        return list;
    }

    // A child whose name is taken is merged into the existing one: its command, if any, and its children.
    public void addChild(CommandNode<S> node) {
        CommandNode<S> child = children.putIfAbsent(node.getName(), node);
        if (child != null) {
            child.command = node.command != null ? node.command : child.command;
            node.children.values().forEach(child::addChild);
        }
    }
}
