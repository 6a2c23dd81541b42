// Stand-in for Minecraft 1.16.1 net.minecraft.command.argument.serialize.ConstantArgumentSerializer (intermediary class_2319).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import java.util.function.Supplier;

/**
 * Unlike Minecraft's, it writes and reads no packets; the supplier is only held.
 */
public class class_2319<T extends ArgumentType<?>> implements class_2314<T> {
    private final Supplier<T> supplier;

    public class_2319(Supplier<T> supplier) { this.supplier = supplier; }

}
