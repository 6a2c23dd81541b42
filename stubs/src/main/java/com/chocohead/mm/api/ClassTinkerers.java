// Stand-in for Fabric ASM's com.chocohead.mm.api.ClassTinkerers: records enum additions, which the stand-in loader (standin.host) writes into the enum class when it loads it.
package com.chocohead.mm.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClassTinkerers {
    /** Built additions, keyed by the enum class's internal name ("net/minecraft/class_5289$class_5290"), in build order. */
    public static final Map<String, List<EnumAdder>> ENUM_ADDITIONS = new LinkedHashMap<>();

    private ClassTinkerers() {
    }

    /** Starts additions to the enum {@code type}; the descriptors are those of the constructor's extra parameters. */
    public static EnumAdder enumBuilder(String type, String... parameterTypes) {
        return new EnumAdder(type, parameterTypes);
    }

    static synchronized void register(EnumAdder adder) {
        ENUM_ADDITIONS.computeIfAbsent(adder.type, key -> new ArrayList<>()).add(adder);
    }

    /** The constant of that name (added ones included), or null when the enum has none. */
    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equals(name)) return constant;
        }
        return null;
    }
}
