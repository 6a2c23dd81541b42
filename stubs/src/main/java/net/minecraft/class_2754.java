// Stand-in for Minecraft 1.16.1 net.minecraft.state.property.EnumProperty (intermediary class_2754).
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    protected class_2754(String name, List<T> values) { super(name, values); }

    /**
     * Any enum is accepted here, while Minecraft requires constants that implement
     * StringIdentifiable.
     */
    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, Arrays.asList(type.getEnumConstants()));
    }
}
