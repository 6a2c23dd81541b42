// Stand-in for Minecraft 1.16.1 net.minecraft.stat.ServerStatHandler (intermediary class_3442).
package net.minecraft;

public class class_3442 extends class_3469 {
}
