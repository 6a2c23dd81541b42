// Stand-in for Minecraft 1.16.1 net.minecraft.util.UserCache (intermediary class_3312).
package net.minecraft;

public class class_3312 {
}
