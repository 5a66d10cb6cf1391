// Stand-in for Minecraft 1.20.1's SharedSuggestionProvider: suggests the options that start with what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82981_(Stream<String> options, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        // Prefix-only; Minecraft also matches after underscores.
        options.filter(o -> o.toLowerCase(Locale.ROOT).startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
