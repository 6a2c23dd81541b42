// Stand-in for Minecraft 1.16.1 net.minecraft.network.Packet (intermediary class_2596).
// A message between the integrated server and the client; apply hands it to the listener that handles it.
package net.minecraft;

public interface class_2596<T> {
    /** apply(listener) */
    void method_11054(T listener);
}
