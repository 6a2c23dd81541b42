// Stand-in for brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (a parse or execution error, with where in the input it happened).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Stack traces are never recorded and suppression is off here; brigadier passes its static
        // ENABLE_COMMAND_STACK_TRACES flag for both, and that flag starts true.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, followed by the input up to the error when it is known: "... at position 5: ...spectate<--[HERE]". */
    @Override
    public String getMessage() {
        String context = this.getContext();
        return context == null ? this.message.getString() : this.message.getString() + " at position " + this.cursor + ": " + context;
    }

    public Message getRawMessage() {
        return this.message;
    }

    public String getContext() {
        if (this.input == null || this.cursor < 0) return null;
        int cursor = Math.min(this.input.length(), this.cursor);
        return (cursor > CONTEXT_AMOUNT ? "..." : "") + this.input.substring(Math.max(0, cursor - CONTEXT_AMOUNT), cursor) + "<--[HERE]";
    }

    public CommandExceptionType getType() {
        return this.type;
    }

    public String getInput() {
        return this.input;
    }

    public int getCursor() {
        return this.cursor;
    }
}
