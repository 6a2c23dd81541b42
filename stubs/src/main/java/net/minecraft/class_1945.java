// Stand-in for Minecraft 1.16.1 net.minecraft.world.ModifiableWorld (intermediary class_1945).
package net.minecraft;

public interface class_1945 {
    boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth);
    boolean method_8650(class_2338 pos, boolean move);
    boolean method_8649(class_1297 entity);

    default boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return method_30092(pos, state, flags, 512);
    }

    /** Breaks the block: the state is replaced with its fluid's block (air when dry). */
    default boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = ((class_1922) this).method_8320(pos);
        if (state.method_26215()) return false;
        return method_8652(pos, ((class_1922) this).method_8316(pos).method_15759(), 3);
    }
}
