// Stand-in for Minecraft 1.16.1 net.minecraft.server.command.ServerCommandSource (intermediary class_2168).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_2165 output;
    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final MinecraftServer server;

    public class_2168(class_2165 output, class_243 position, class_3218 world, int level, MinecraftServer server) {
        this.output = output;
        this.position = position;
        this.world = world;
        this.level = level;
        this.server = server;
    }

    public MinecraftServer method_9211() { return server; }

    public void method_9226(class_2561 message, boolean broadcastToOps) {
        // broadcastToOps is ignored; Minecraft may also tell operators and can silence feedback.
        output.method_9203(message, class_156.field_25140);
    }
}
