// Stand-in for Minecraft 1.16.1 net.minecraft.entity.boss.dragon.phase.Phase (intermediary class_1521).
package net.minecraft;

public interface class_1521 {
    void method_6853();
    void method_6855();
    class_1527<? extends class_1521> method_6849();
}
