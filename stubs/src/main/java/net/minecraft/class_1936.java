// Stand-in for Minecraft 1.16.1 net.minecraft.world.WorldAccess (intermediary class_1936).
package net.minecraft;

public interface class_1936 extends class_4538, class_1945 {
    class_1951<class_3611> method_8405();
}
