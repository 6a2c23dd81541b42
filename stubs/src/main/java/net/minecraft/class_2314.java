// Stand-in for Minecraft 1.16.1 net.minecraft.command.argument.serialize.ArgumentSerializer (intermediary class_2314).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;

public interface class_2314<T extends ArgumentType<?>> {
}
