// Stand-in for brigadier's com.mojang.brigadier.tree.LiteralCommandNode (a node matched by one fixed word).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;
    private final SimpleCommandExceptionType expected;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
        this.expected = new SimpleCommandExceptionType(new LiteralMessage("Expected literal " + literal));
    }

    public String getLiteral() {
        return this.literal;
    }

    @Override
    public String getName() {
        return this.literal;
    }

    @Override
    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        int end = start + this.literal.length();
        if (reader.canRead(this.literal.length()) && reader.getString().startsWith(this.literal, start)
                && (end == reader.getString().length() || reader.getString().charAt(end) == ' ')) {
            // Brigadier records this node in the context with its span before returning; this stub
            // leaves the context untouched.
            reader.setCursor(end);
            return;
        }
        // Same message as brigadier, but a different type: brigadier throws its built-in
        // literalIncorrect type, while this stub throws one per node.
        throw this.expected.createWithContext(reader);
    }

    @Override
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (this.literal.toLowerCase(Locale.ROOT).startsWith(builder.getRemaining().toLowerCase(Locale.ROOT))) {
            return builder.suggest(this.literal).buildFuture();
        }
        return Suggestions.empty();
    }
}
