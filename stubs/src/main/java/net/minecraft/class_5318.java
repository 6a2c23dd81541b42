// Stand-in for Minecraft 1.16.1 net.minecraft.util.registry.RegistryTracker (intermediary class_5318).
package net.minecraft;

public abstract class class_5318 {
    public static class_5319 method_29117() { return new class_5319(); }

    public static final class class_5319 extends class_5318 {
    }
}
