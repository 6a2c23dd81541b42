// Stand-in for Minecraft 1.16.1 net.minecraft.nbt.Tag (intermediary class_2520).
package net.minecraft;

public interface class_2520 {
    class_2520 method_10707();
}
