// Stand-in for Minecraft 1.16.1 net.minecraft.resource.ServerResourceManager (intermediary class_5350).
// The data (recipes, loot tables, tags...) a server loaded from its data packs; the stand-in loads none.
package net.minecraft;

public class class_5350 implements AutoCloseable {
    @Override
    public void close() {}
}
