// Stand-in for Minecraft 1.16.1 net.minecraft.server.command.CommandManager (intermediary class_2170).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Registers the game's commands that the stand-in has: difficulty (DifficultyCommand.register). */
    public class_2170() {
        // Only difficulty is registered, with no permission check, unlike Minecraft's full command
        // set.
        LiteralArgumentBuilder<class_2168> difficulty = method_9247("difficulty");
        for (class_1267 value : class_1267.values()) difficulty.then(method_9247(value.method_5460()).executes(c -> setDifficulty(c.getSource(), value)));
        dispatcher.register(difficulty.executes(c -> {
            class_1267 current = c.getSource().method_9211().method_30002().method_8401().method_207();
            c.getSource().method_9226(new class_2588("commands.difficulty.query", current.method_5460()), false);
            return current.method_5461();
        }));
    }

    /** DifficultyCommand.execute: the server's setDifficulty unless the difficulty is already that one. */
    private static int setDifficulty(class_2168 source, class_1267 difficulty) {
        // An unchanged difficulty gives feedback and 0 here; Minecraft throws a command error
        // instead.
        if (source.method_9211().method_30002().method_8401().method_207() == difficulty) {
            source.method_9226(new class_2588("commands.difficulty.failure", difficulty.method_5460()), false);
            return 0;
        }
        source.method_9211().method_3776(difficulty, true);
        source.method_9226(new class_2588("commands.difficulty.success", difficulty.method_5460()), true);
        return 0;
    }

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public int method_9249(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            // Syntax errors are sent as plain feedback, not as an error message.
            source.method_9226(new class_2585(e.getMessage()), false);
            return 0;
        }
    }

    /** The client learns the commands it may run; the stand-in has no packet for it, so nothing is sent. */
    public void method_9241(class_3222 player) {}
}
