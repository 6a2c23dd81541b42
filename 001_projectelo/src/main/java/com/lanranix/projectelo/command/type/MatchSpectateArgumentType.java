/*
 * Limits the matchspectate argument to four fixed words, rejecting any other text while parsing
 * and offering all four as suggestions.
 */
package com.lanranix.projectelo.command.type;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

public class MatchSpectateArgumentType implements ArgumentType<String> {
    private static final String[] arguments = new String[]{"timelines", "splits", "state", "players"};

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // readString accepts a quoted or unquoted word, so "splits" in quotes parses the same as
        // splits; matching is case-sensitive, so Splits is rejected.
        String text = reader.readString();
        if (Arrays.asList(arguments).contains(text)) {
            return text;
        }
        throw new CommandSyntaxException(new SimpleCommandExceptionType(new LiteralMessage("Invalid spectate menu type")), new LiteralMessage(""));
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // All four words are added with no check against what has already been typed.
        for (String argument : arguments) {
            builder.suggest(argument);
        }
        return builder.buildFuture();
    }
}
