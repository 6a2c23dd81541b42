// Stand-in for Minecraft 1.16.1 net.minecraft.command.argument.ArgumentTypes (intermediary class_2316).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import java.util.HashMap;
import java.util.Map;

public class class_2316 {
    private static final Map<Class<?>, String> BY_CLASS = new HashMap<>();
    private static final Map<String, class_2314<?>> SERIALIZERS = new HashMap<>();

    public static <T extends ArgumentType<?>> void method_10017(String id, Class<T> type, class_2314<T> serializer) {
        if (BY_CLASS.containsKey(type)) throw new IllegalArgumentException("Class " + type.getName() + " already has a serializer!");
        BY_CLASS.put(type, id);
        SERIALIZERS.put(id, serializer);
    }

}
