// Stand-in for brigadier's com.mojang.brigadier.context.ParsedCommandNode (a node matched by the input, and where).
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/**
 * Brigadier keeps the matched span as a StringRange; this stub keeps start and end as two ints.
 */
public class ParsedCommandNode<S> {
    private final CommandNode<S> node;
    private final int start;
    private final int end;

    public ParsedCommandNode(CommandNode<S> node, int start, int end) {
        this.node = node;
        this.start = start;
        this.end = end;
    }

    public CommandNode<S> getNode() {
        return this.node;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
