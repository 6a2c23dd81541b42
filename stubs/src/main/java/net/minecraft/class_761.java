// Stand-in for Minecraft 1.16.1 net.minecraft.client.render.WorldRenderer (intermediary class_761).
// Keeps the world it shows, the block-breaking progress of each actor and the last camera height;
// render walks the world's entities through the entity render dispatcher. Nothing is drawn.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class class_761 {
    private static final class_4588 NO_VERTICES = new class_4588() {};
    private final class_310 field_4088;
    private class_638 field_4085;
    private double field_4081 = Double.MIN_VALUE;
    private final Int2ObjectMap<class_3191> field_4058 = new Int2ObjectOpenHashMap<>();
    private final Long2ObjectMap<SortedSet<class_3191>> field_20950 = new Long2ObjectOpenHashMap<>();
    private int ticks;

    public class_761(class_310 client) {
        this.field_4088 = client;
    }

    /** setWorld */
    public void method_3244(class_638 world) {
        this.field_4085 = world;
        this.field_4058.clear();
        this.field_20950.clear();
        this.field_4081 = Double.MIN_VALUE;
        if (world != null) this.method_3279();
    }

    /** reload: the chunks would be rebuilt here; there is nothing to rebuild. */
    public void method_3279() {
        this.field_4081 = Double.MIN_VALUE;
    }

    /** getCompletedChunkCount: every loaded chunk counts as built at once. */
    protected int method_3246() {
        return this.field_4085 == null ? 0 : this.field_4085.method_2935().method_20182();
    }

    /** tick: drops breaking progress nobody updated for 400 ticks. */
    public void method_3252() {
        ++this.ticks;
        if (this.ticks % 20 != 0) return;
        Iterator<class_3191> it = this.field_4058.values().iterator();
        while (it.hasNext()) {
            class_3191 info = it.next();
            if (this.ticks - info.lastUpdateTick() > 400) {
                it.remove();
                this.removeBlockBreakingInfo(info);
            }
        }
    }

    /** render(matrices, tickDelta, limitTime, renderBlockOutline, camera, gameRenderer, lightmap, projection) */
    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera,
                             class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 matrix4f) {
        if (this.field_4085 == null) return;
        class_243 cameraPos = camera.method_19326();
        this.field_4081 = cameraPos.field_1351;
        class_898 dispatcher = this.field_4088.method_1561();
        for (class_1297 entity : this.field_4085.method_18112()) {
            if (entity == camera.method_19331() && !camera.method_19333()) continue;
            dispatcher.render(entity, tickDelta, matrices, NO_VERTICES);
        }
    }

    /** Sets (stage 0..9) or clears (any other stage) the breaking progress of one actor. */
    public void setBlockBreakingInfo(int entityId, class_2338 pos, int stage) {
        if (stage >= 0 && stage < 10) {
            class_3191 info = this.field_4058.get(entityId);
            if (info != null) this.removeBlockBreakingInfo(info);
            if (info == null || !info.pos().equals(pos)) {
                info = new class_3191(entityId, pos);
                this.field_4058.put(entityId, info);
            }
            info.method_13987(stage);
            info.setLastUpdateTick(this.ticks);
            this.field_20950.computeIfAbsent(info.pos().method_10063(), l -> new TreeSet<>()).add(info);
        } else {
            class_3191 info = this.field_4058.remove(entityId);
            if (info != null) this.removeBlockBreakingInfo(info);
        }
    }

    private void removeBlockBreakingInfo(class_3191 info) {
        long key = info.pos().method_10063();
        SortedSet<class_3191> set = this.field_20950.get(key);
        if (set == null) return;
        set.remove(info);
        if (set.isEmpty()) this.field_20950.remove(key);
    }
}
