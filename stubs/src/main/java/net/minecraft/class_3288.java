// Stand-in for Minecraft 1.16.1 net.minecraft.resource.ResourcePackProfile (intermediary class_3288).
// A pack the manager knows: name, display name, source, whether it is always on, and how to open it.
package net.minecraft;

import java.util.function.Supplier;

public class class_3288 {
    private final String name;
    private final class_2561 displayName;
    private final Supplier<class_3262> packFactory;
    private final boolean alwaysEnabled;
    private final class_5352 source;

    public class_3288(String name, boolean alwaysEnabled, Supplier<class_3262> packFactory, class_2561 displayName, class_5352 source) {
        this.name = name;
        this.alwaysEnabled = alwaysEnabled;
        this.packFactory = packFactory;
        this.displayName = displayName;
        this.source = source;
    }

    /** getName */
    public String method_14463() { return name; }

    /** getDisplayName */
    public class_2561 method_14457() { return displayName; }

    /** createResourcePack */
    public class_3262 method_14458() { return packFactory.get(); }

    boolean alwaysEnabled() { return alwaysEnabled; }

    /** getSource */
    public class_5352 method_29483() { return source; }
}
