// Stand-in for Brigadier's ParseResults: matched nodes and arguments, and where reading stopped.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;

/**
 * Holds a built context and no errors; Brigadier holds a context builder and the exceptions.
 */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final List<CommandNode<S>> nodes;
    private final StringReader reader;

    public ParseResults(CommandContext<S> context, List<CommandNode<S>> nodes, StringReader reader) {
        this.context = context;
        this.nodes = nodes;
        this.reader = reader;
    }

    public CommandContext<S> getContext() { return context; }

    public List<CommandNode<S>> getNodes() { return nodes; }

    public StringReader getReader() { return reader; }
}
