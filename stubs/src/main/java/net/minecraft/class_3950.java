// Stand-in for Minecraft 1.16.1 net.minecraft.server.WorldGenerationProgressListenerFactory (intermediary class_3950).
package net.minecraft;

public interface class_3950 {
    class_3949 create(int radius);
}
