// Stand-in for Minecraft 1.16.1 net.minecraft.resource.ResourcePackSource (intermediary class_5352).
// Where a pack comes from; shown after the pack's name.
package net.minecraft;

public interface class_5352 {
    /** PACK_SOURCE_NONE: a pack the user added (e.g. from the resourcepacks folder). */
    class_5352 NONE = name -> name;
    /** PACK_SOURCE_BUILTIN: shipped with the game. */
    class_5352 field_25348 = name -> name + " (built-in)";

    /** decorate(name) */
    String decorate(String name);
}
