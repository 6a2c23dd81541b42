// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.c2s.play.UpdateDifficultyC2SPacket (intermediary class_4210).
package net.minecraft;

public class class_4210 implements class_2596<class_3222> {
    private final class_1267 difficulty;

    public class_4210(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    /** The server's onUpdateDifficulty: the host of the integrated server sets the world's difficulty. */
    @Override
    public void method_11054(class_3222 player) {
        player.field_13995.method_3776(difficulty, false);
    }
}
