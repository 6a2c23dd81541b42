// Stand-in for brigadier's com.mojang.brigadier.StringReader (a cursor over command input: words, quoted strings).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader implements ImmutableStringReader {
    private static final SimpleCommandExceptionType EXPECTED_START_OF_QUOTE = new SimpleCommandExceptionType(new LiteralMessage("Expected quote to start a string"));
    private static final SimpleCommandExceptionType EXPECTED_END_OF_QUOTE = new SimpleCommandExceptionType(new LiteralMessage("Unclosed quoted string"));
    private static final SimpleCommandExceptionType INVALID_ESCAPE = new SimpleCommandExceptionType(new LiteralMessage("Invalid escape sequence in quoted string"));

    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    @Override
    public String getString() {
        return this.string;
    }

    @Override
    public int getCursor() {
        return this.cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    @Override
    public String getRemaining() {
        return this.string.substring(this.cursor);
    }

    @Override
    public boolean canRead(int length) {
        return this.cursor + length <= this.string.length();
    }

    @Override
    public boolean canRead() {
        return this.canRead(1);
    }

    @Override
    public char peek() {
        return this.string.charAt(this.cursor);
    }

    public char read() {
        return this.string.charAt(this.cursor++);
    }

    public void skip() {
        this.cursor++;
    }

    public void skipWhitespace() {
        while (this.canRead() && Character.isWhitespace(this.peek())) this.skip();
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = this.cursor;
        while (this.canRead() && isAllowedInUnquotedString(this.peek())) this.skip();
        return this.string.substring(start, this.cursor);
    }

    /** Reads "..." or '...', where a backslash escapes the quote or itself. */
    public String readQuotedString() throws CommandSyntaxException {
        if (!this.canRead()) return "";
        char quote = this.peek();
        if (quote != '"' && quote != '\'') throw EXPECTED_START_OF_QUOTE.createWithContext(this);
        this.skip();
        StringBuilder result = new StringBuilder();
        boolean escaped = false;
        while (this.canRead()) {
            char c = this.read();
            if (escaped) {
                if (c != quote && c != '\\') {
                    this.setCursor(this.cursor - 1);
                    // The cursor is moved back onto the bad character so the error points at it.
                    // Brigadier's message also names that character, but this stub's text leaves
                    // it out.
                    throw INVALID_ESCAPE.createWithContext(this);
                }
                result.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw EXPECTED_END_OF_QUOTE.createWithContext(this);
    }

    /** A quoted string when the input starts with a quote, else an unquoted word. */
    public String readString() throws CommandSyntaxException {
        if (this.canRead() && (this.peek() == '"' || this.peek() == '\'')) return this.readQuotedString();
        return this.readUnquotedString();
    }
}
