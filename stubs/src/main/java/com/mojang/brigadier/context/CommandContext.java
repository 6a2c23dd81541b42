// Stand-in for brigadier's com.mojang.brigadier.context.CommandContext (the source, the parsed arguments and the command of one parse).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private Command<S> command;

    public CommandContext(S source, String input) {
        this.source = source;
        this.input = input;
    }

    public CommandContext<S> copy() {
        CommandContext<S> copy = new CommandContext<>(this.source, this.input);
        copy.arguments.putAll(this.arguments);
        copy.nodes.addAll(this.nodes);
        copy.command = this.command;
        return copy;
    }

    public S getSource() {
        return this.source;
    }

    public String getInput() {
        return this.input;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public List<ParsedCommandNode<S>> getNodes() {
        return Collections.unmodifiableList(this.nodes);
    }

    /** The parsed value of the named argument; fails when there is none or it is of another type. */
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!this.arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object value = this.arguments.get(name);
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
        }
        return clazz.cast(value);
    }

    public void withArgument(String name, Object value) {
        this.arguments.put(name, value);
    }

    /** Records a node the input matched; its command becomes the one to run. */
    public void withNode(CommandNode<S> node, int start, int end) {
        this.nodes.add(new ParsedCommandNode<>(node, start, end));
        this.command = node.getCommand();
    }
}
