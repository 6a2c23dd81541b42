// Stand-in for Minecraft 1.16.1 net.minecraft.text.Style (intermediary class_2583).
package net.minecraft;

public final class class_2583 {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    private final class_124 color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;

    private class_2583(class_124 color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** isBold */
    public boolean method_10984() { return Boolean.TRUE.equals(bold); }

    /** withFormatting(Formatting): colours replace the colour (and clear modifiers, as a colour code does), modifiers add */
    public class_2583 method_27706(class_124 f) {
        if (f == class_124.field_1070) return field_24360;
        // Clearing bold and the other modifiers on a colour is what Minecraft's
        // withExclusiveFormatting does; its withFormatting keeps them and only swaps the colour.
        if (f.method_543()) return new class_2583(f, null, null, null, null, null);
        return new class_2583(color,
                f == class_124.field_1067 ? Boolean.TRUE : bold, f == class_124.field_1056 ? Boolean.TRUE : italic,
                f == class_124.field_1073 ? Boolean.TRUE : underlined, f == class_124.field_1055 ? Boolean.TRUE : strikethrough,
                f == class_124.field_1051 ? Boolean.TRUE : obfuscated);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && color == s.color && java.util.Objects.equals(bold, s.bold)
                && java.util.Objects.equals(italic, s.italic) && java.util.Objects.equals(underlined, s.underlined)
                && java.util.Objects.equals(strikethrough, s.strikethrough) && java.util.Objects.equals(obfuscated, s.obfuscated);
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
}
