// Stand-in for Minecraft 1.16.1 net.minecraft.world.SaveProperties (intermediary class_5219).
package net.minecraft;

public interface class_5219 {
    class_5285 method_28057();
    class_1928 method_146();
    class_1267 method_207();
    void method_208(class_1267 difficulty);
    class_1934 method_210();
    String method_150();
}
