// Stand-in for Minecraft 1.16.1 net.minecraft.block.EndPortalFrameBlock (intermediary class_2333).
package net.minecraft;

public class class_2333 extends class_2248 {
    public static final class_2746 field_10958 = class_2746.method_11825("eye");

    public class_2333(String id, class_2251 settings) {
        super(id, settings, class_2383.field_11177, field_10958);
    }
}
