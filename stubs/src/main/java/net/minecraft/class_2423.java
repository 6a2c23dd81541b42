// Stand-in for Minecraft 1.16.1 net.minecraft.block.NetherPortalBlock (intermediary class_2423).
package net.minecraft;

public class class_2423 extends class_2248 {
    public class_2423(String id, class_2251 settings) {
        super(id, settings);
    }
}
