// Stand-in for Fabric ASM's com.chocohead.mm.api.EnumAdder: the constants to add to one enum, with the suppliers of their constructor arguments.
package com.chocohead.mm.api;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class EnumAdder {
    /** Internal name of the enum class. */
    public final String type;
    /** Descriptors of the constructor's extra parameters, in internal form ("Ljava/lang/String;"). */
    public final String[] parameterTypes;
    /** Constant name to the supplier of its constructor arguments, in addEnum order. */
    public final Map<String, Supplier<Object[]>> additions = new LinkedHashMap<>();
    private boolean built;

    EnumAdder(String type, String... parameterTypes) {
        this.type = type.replace('.', '/');
        this.parameterTypes = Arrays.stream(parameterTypes).map(descriptor -> descriptor.replace('.', '/')).toArray(String[]::new);
    }

    public EnumAdder addEnum(String name, Supplier<Object[]> arguments) {
        if (this.built) throw new IllegalStateException("Enum additions to " + this.type + " are already built");
        if (this.additions.putIfAbsent(name, arguments) != null) throw new IllegalArgumentException("Duplicate enum addition " + name);
        return this;
    }

    public void build() {
        if (this.built) throw new IllegalStateException("Enum additions to " + this.type + " are already built");
        this.built = true;
        ClassTinkerers.register(this);
    }
}
