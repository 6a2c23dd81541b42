// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.s2c.play.BlockBreakingProgressS2CPacket (intermediary class_2620).
// One actor's breaking progress on a block (0..9; anything else clears it).
package net.minecraft;

public class class_2620 implements class_2596<class_634> {
    private final int entityId;
    private final class_2338 pos;
    private final int progress;

    public class_2620(int entityId, class_2338 pos, int progress) {
        this.entityId = entityId;
        this.pos = pos;
        this.progress = progress;
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.onBlockBreakingProgress(entityId, pos, progress);
    }
}
