/*
 * Brigadier argument type that accepts only one of three fixed menu names. parse reads a string
 * and rejects any other value with an error tied to the reader's position, while listSuggestions
 * offers all three names.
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

    /**
     * These names must match the strings compared in MatchSpectateCommand.execute, or a parsed
     * value would fall through to its error message.
     */
    private static final String[] arguments = new String[] {"timelines", "split_compare", "players"};

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // readString accepts an unquoted word or a quoted string, so both players and "players"
        // produce the same value.
        String text = reader.readString();
        if (Arrays.asList(arguments).contains(text)) return text;
        throw new SimpleCommandExceptionType(new LiteralMessage("Invalid spectate menu type")).createWithContext(reader);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Every name is added without filtering against the text typed so far.
        for (String argument : arguments) {
            builder.suggest(argument);
        }
        return builder.buildFuture();
    }
}
