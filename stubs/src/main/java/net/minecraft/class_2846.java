// Stand-in for Minecraft 1.16.1 net.minecraft.network.packet.c2s.play.PlayerActionC2SPacket (intermediary class_2846),
// with its Action (class_2847): what the player does to the block at pos.
package net.minecraft;

public class class_2846 implements class_2596<class_3222> {
    final class_2338 pos;
    final class_2350 direction;
    final class_2847 action;

    public class_2846(class_2847 action, class_2338 pos, class_2350 direction) {
        this.action = action;
        this.pos = pos;
        this.direction = direction;
    }

    /** Runs on the server thread for the player who sent it; the client is told whether it took place. */
    @Override
    public void method_11054(class_3222 player) {
        boolean approved = action == class_2847.STOP_DESTROY_BLOCK ? player.field_13974.method_14266(pos) : true;
        class_2680 state = player.field_6002.method_8320(pos);
        class_634.receiveFromServer(new PlayerActionResponse(pos, state, action, approved));
    }

    /** PlayerActionResponseS2CPacket: the server's answer to an action. */
    record PlayerActionResponse(class_2338 pos, class_2680 state, class_2847 action, boolean approved) implements class_2596<class_634> {
        @Override
        public void method_11054(class_634 listener) {
            listener.onPlayerActionResponse(pos, state, action, approved);
        }
    }

    public enum class_2847 {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK
    }
}
