// Stand-in for Minecraft 1.16.1 net.minecraft.client.network.ClientPlayerInteractionManager (intermediary class_636).
// Breaking blocks from the client: start, progress (ten ticks a block; at once in creative), finish or cancel.
// Each action goes to the server and is remembered with where the player stood until the server answers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_636 {
    private static final float BREAK_STEP = 0.1F;
    private final class_310 client;
    private final class_634 networkHandler;
    private final Map<Map.Entry<class_2338, class_2846.class_2847>, class_4462> unacknowledgedPlayerActions = new LinkedHashMap<>();
    private class_2338 currentBreakingPos = new class_2338(-1, -1, -1);
    private float currentBreakingProgress;
    private boolean breakingBlock;

    public class_636(class_310 client, class_634 networkHandler) {
        this.client = client;
        this.networkHandler = networkHandler;
    }

    private boolean isCreative() {
        class_640 entry = networkHandler.method_2871(networkHandler.method_2879().getId());
        return entry != null && entry.method_2958() == class_1934.field_9220;
    }

    /** attackBlock(pos, direction): starts breaking the block (breaks it at once in creative). */
    public boolean method_2910(class_2338 pos, class_2350 direction) {
        class_638 world = client.field_1687;
        if (world == null || world.method_8320(pos).method_26215()) return false;
        if (isCreative()) {
            this.sendPlayerAction(class_2846.class_2847.STOP_DESTROY_BLOCK, pos, direction);
            return true;
        }
        if (this.breakingBlock && this.currentBreakingPos.equals(pos)) return true;
        if (this.breakingBlock) this.method_2925();
        this.sendPlayerAction(class_2846.class_2847.START_DESTROY_BLOCK, pos, direction);
        this.breakingBlock = true;
        this.currentBreakingPos = pos;
        this.currentBreakingProgress = 0.0F;
        world.method_8517(client.field_1724.method_5628(), pos, 0);
        return true;
    }

    /** updateBlockBreakingProgress(pos, direction): one tick of breaking; the block breaks when progress reaches 1. */
    public boolean method_2902(class_2338 pos, class_2350 direction) {
        if (!this.breakingBlock || !this.currentBreakingPos.equals(pos)) return this.method_2910(pos, direction);
        class_638 world = client.field_1687;
        int actor = client.field_1724.method_5628();
        this.currentBreakingProgress += BREAK_STEP;
        if (this.currentBreakingProgress >= 0.999F) {
            this.breakingBlock = false;
            this.currentBreakingProgress = 0.0F;
            this.sendPlayerAction(class_2846.class_2847.STOP_DESTROY_BLOCK, pos, direction);
            world.method_8517(actor, pos, -1);
        } else {
            world.method_8517(actor, pos, (int) (this.currentBreakingProgress * 10.0F));
        }
        return true;
    }

    /** cancelBlockBreaking */
    public void method_2925() {
        if (!this.breakingBlock) return;
        this.sendPlayerAction(class_2846.class_2847.ABORT_DESTROY_BLOCK, this.currentBreakingPos, class_2350.field_11033);
        this.breakingBlock = false;
        this.currentBreakingProgress = 0.0F;
        if (client.field_1687 != null && client.field_1724 != null) client.field_1687.method_8517(client.field_1724.method_5628(), this.currentBreakingPos, -1);
    }

    private void sendPlayerAction(class_2846.class_2847 action, class_2338 pos, class_2350 direction) {
        class_746 player = client.field_1724;
        this.unacknowledgedPlayerActions.put(Map.entry(pos, action), new class_4462(player.method_19538(), player.field_5965, player.field_6031));
        this.networkHandler.method_2883(new class_2846(action, pos, direction));
    }

    /**
     * processPlayerActionResponse(world, pos, state, action, approved): when the server turned the action
     * down or the block is not what the server says, the player goes back to where it acted from.
     */
    public void method_21705(class_638 world, class_2338 pos, class_2680 state, class_2846.class_2847 action, boolean approved) {
        class_4462 posAndRot = this.unacknowledgedPlayerActions.remove(Map.entry(pos, action));
        class_2680 blockState = world.method_8320(pos);
        if (posAndRot != null && (!approved || blockState != state) && client.field_1724 != null && client.field_1724.field_6002 == world) {
            class_243 back = posAndRot.method_21702();
            client.field_1724.method_5814(back.field_1352, back.field_1351, back.field_1350);
        }
    }
}
