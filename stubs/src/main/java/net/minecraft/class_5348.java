// Stand-in for Minecraft 1.16.1 net.minecraft.text.StringRenderable (intermediary class_5348; StringVisitable in later mappings).
package net.minecraft;

public interface class_5348 {
    /** The plain string this renders (what a Text's getString gives). */
    String getString();

    /** plain(String) */
    static class_5348 method_29430(String string) {
        return () -> string;
    }
}
