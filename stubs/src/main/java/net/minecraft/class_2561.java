// Stand-in for Minecraft 1.16.1 net.minecraft.text.Text (intermediary class_2561).
package net.minecraft;

import java.util.List;

public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
    /** getStyle */
    class_2583 method_10866();

    /** asString: this text's own content, without siblings */
    String method_10851();

    /** getSiblings */
    List<class_2561> method_10855();

    /** copy: same content, no siblings, empty style */
    class_5250 method_27662();

    /** shallowCopy: same content, siblings and style */
    class_5250 method_27661();

    /** getString: own content followed by the siblings' */
    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(method_10851());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** of(String) */
    static class_2561 method_30163(String string) {
        return string == null ? class_2585.field_24366 : new class_2585(string);
    }
}
