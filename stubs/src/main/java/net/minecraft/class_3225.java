// Stand-in for Minecraft 1.16.1 net.minecraft.server.network.ServerPlayerInteractionManager (intermediary class_3225).
package net.minecraft;

public class class_3225 {
    public class_3218 field_14007;
    public class_3222 field_14008;
    private class_1934 gameMode = class_1934.field_9218;

    public class_3225(class_3218 world) { this.field_14007 = world; }

    public class_1934 method_14257() { return gameMode; }
    public void method_14261(class_1934 gameMode) { this.gameMode = gameMode; }

    /** Breaks the block at pos as the player: the block's onBreak runs, then the block is removed. */
    public boolean method_14266(class_2338 pos) {
        class_2680 state = field_14007.method_8320(pos);
        if (state.method_26215()) return false;
        state.method_26204().method_9576(field_14007, pos, state, field_14008);
        return field_14007.method_8650(pos, false);
    }
}
