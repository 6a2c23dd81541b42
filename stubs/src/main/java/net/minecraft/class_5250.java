// Stand-in for Minecraft 1.16.1 net.minecraft.text.MutableText (intermediary class_5250).
package net.minecraft;

public interface class_5250 extends class_2561 {
    /** setStyle */
    class_5250 method_10862(class_2583 style);

    /** append(Text) */
    class_5250 method_10852(class_2561 text);

    /** append(String) */
    default class_5250 method_27693(String text) {
        return method_10852(new class_2585(text));
    }

    /** formatted(Formatting...) */
    default class_5250 method_27695(class_124... formattings) {
        class_2583 style = method_10866();
        for (class_124 f : formattings) style = style.method_27706(f);
        return method_10862(style);
    }

    /** formatted(Formatting) */
    default class_5250 method_27692(class_124 formatting) {
        return method_10862(method_10866().method_27706(formatting));
    }
}
