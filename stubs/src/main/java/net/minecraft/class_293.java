// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.VertexFormat (intermediary class_293).
// Keeps the names of its elements; nothing is uploaded.
package net.minecraft;

import java.util.List;

public class class_293 {
    private final List<String> elements;

    public class_293(List<String> elements) { this.elements = List.copyOf(elements); }

    @Override public String toString() { return "format" + elements; }
}
