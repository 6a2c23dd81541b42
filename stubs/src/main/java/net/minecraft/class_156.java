// Stand-in for Minecraft 1.16.1 net.minecraft.util.Util (intermediary class_156).
package net.minecraft;

import java.io.File;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

public class class_156 {
    /** NIL_UUID */
    public static final UUID field_25140 = new UUID(0L, 0L);

    /** make(object, initializer) */
    public static <T> T method_654(T object, Consumer<T> initializer) {
        initializer.accept(object);
        return object;
    }

    /** getMeasuringTimeMs */
    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }

    /** getOperatingSystem */
    public static class_158 method_668() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (os.contains("win")) return class_158.field_1133;
        if (os.contains("mac")) return class_158.field_1137;
        if (os.contains("linux") || os.contains("unix")) return class_158.field_1135;
        return class_158.field_1132;
    }

    /** Util.OperatingSystem. Opening a link or a folder is only reported on the console: the stand-in has no desktop. */
    public enum class_158 {
        field_1135, field_1134, field_1133, field_1137, field_1132;

        /** open(String) */
        public void method_670(String uri) {
            System.out.println("[open] " + uri);
        }

        /** open(File) */
        public void method_672(File file) {
            System.out.println("[open] " + file.getAbsolutePath());
        }
    }
}
