// Stand-in for Minecraft 1.16.1 net.minecraft.server.world.ChunkHolder (intermediary class_3193).
package net.minecraft;

public class class_3193 {
    private final class_1923 pos;

    public class_3193(class_1923 pos) { this.pos = pos; }

    public class_1923 method_13994() { return pos; }

    public interface class_3724 {
    }
}
