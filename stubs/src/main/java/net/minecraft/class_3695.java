// Stand-in for Minecraft 1.16.1 net.minecraft.util.profiler.Profiler (intermediary class_3695).
package net.minecraft;

public interface class_3695 {
    void method_15396(String location);
    void method_15407();
    void method_24270(String marker);
}
