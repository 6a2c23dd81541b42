// Stand-in for brigadier's com.mojang.brigadier.suggestion.Suggestions (the completions offered for the input from one position).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(0, Collections.emptyList());

    private final int start;
    private final List<String> list;

    public Suggestions(int start, List<String> list) {
        this.start = start;
        this.list = list;
    }

    /** Where in the input the suggested text replaces what was typed. */
    public int getStart() {
        return this.start;
    }

    public List<String> getList() {
        return this.list;
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** All distinct suggestions, sorted without regard to case. */
    public static Suggestions merge(int start, Collection<Suggestions> all) {
        List<String> texts = new ArrayList<>();
        for (Suggestions suggestions : all) {
            for (String text : suggestions.list) if (!texts.contains(text)) texts.add(text);
        }
        texts.sort(String.CASE_INSENSITIVE_ORDER);
        return new Suggestions(start, texts);
    }

    @Override
    public String toString() {
        return "Suggestions{start=" + this.start + ", list=" + this.list + "}";
    }
}
