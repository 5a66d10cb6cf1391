// Stand-in for Brigadier's CommandDispatcher: a tree of literals and arguments, parsed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Takes the first usable child that reads the word, literals first, and never forks or
     * redirects; Brigadier tries every fitting child and keeps the best parse along with its
     * errors.
     */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        List<CommandNode<S>> nodes = new ArrayList<>();
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            // After the first word, skip the one space before the next; stop at a trailing or doubled space.
            if (node != root) {
                reader.skip();
            }
            if (!reader.canRead() || reader.peek() == ' ') {
                reader.setCursor(start);
                break;
            }
            CommandNode<S> next = null;
            int at = reader.getCursor();
            for (CommandNode<S> child : node.getChildren()) {
                try {
                    if (child.canUse(source) && child.parse(reader, arguments)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    // A value its type refuses: this child does not match.
                }
                reader.setCursor(at);
            }
            if (next == null) {
                reader.setCursor(start);
                break;
            }
            nodes.add(next);
            node = next;
        }
        return new ParseResults<>(new CommandContext<>(source, command, arguments), nodes, reader);
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        List<CommandNode<S>> nodes = parse.getNodes();
        if (nodes.isEmpty()) {
            throw CommandSyntaxException.UNKNOWN_COMMAND.create();
        }
        if (parse.getReader().canRead()) {
            throw CommandSyntaxException.INCORRECT_ARGUMENT.create();
        }
        // When the last matched node has no command, Brigadier reports its unknown-command error;
        // this throws the incomplete-command kind instead.
        Command<S> command = nodes.get(nodes.size() - 1).getCommand();
        if (command == null) {
            throw CommandSyntaxException.INCOMPLETE_COMMAND.create();
        }
        return command.run(parse.getContext());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        S source = parse.getContext().getSource();
        // Suggests only for the word after the last space, by parsing the text before it again; an
        // argument with no custom provider offers nothing here, where Brigadier asks its type.
        int start = input.lastIndexOf(' ') + 1;
        // The words before the one being typed must parse fully; the node they reach offers its children.
        ParseResults<S> before = parse(input.substring(0, Math.max(start - 1, 0)), source);
        List<CommandNode<S>> nodes = before.getNodes();
        CommandNode<S> node = nodes.isEmpty() ? root : nodes.get(nodes.size() - 1);
        String typed = input.substring(start).toLowerCase(Locale.ROOT);
        Set<String> texts = new TreeSet<>();
        for (CommandNode<S> child : before.getReader().canRead() ? List.<CommandNode<S>>of() : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode && child.getName().toLowerCase(Locale.ROOT).startsWith(typed)) {
                texts.add(child.getName());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    argument.getCustomSuggestions().getSuggestions(before.getContext(), new SuggestionsBuilder(input, start))
                            .join().getList().forEach(suggestion -> texts.add(suggestion.getText()));
                } catch (CommandSyntaxException ignored) {
                    // A failing provider just offers nothing.
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(texts.stream().map(Suggestion::new).toList()));
    }
}
