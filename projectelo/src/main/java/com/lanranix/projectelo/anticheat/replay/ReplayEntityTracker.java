package com.lanranix.projectelo.anticheat.replay;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.WorldEntityAddable;

import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * One replayed entity: a live instance in the local server world while visible. An entity that
 * was removed cannot be added again, so showing it after a hide (or in another world) creates a
 * fresh instance through the factory.
 */
public class ReplayEntityTracker<T extends class_1297> {
    private final Function<class_3218, T> factory;
    private T target;
    private boolean visible;

    public ReplayEntityTracker(Function<class_3218, T> factory) {
        this.factory = factory;
    }

    public boolean isVisible() {
        return visible && target != null;
    }

    /**
     * The entity; non-null while visible.
     */
    public T getTarget() {
        return target;
    }

    /**
     * Shows the entity in the world at the position, creating it when it is hidden or in another
     * world, and moving it otherwise.
     */
    public T show(class_3218 world, class_243 pos, float yaw, float pitch) {
        if (isVisible() && target.field_6002 == world) {
            moveTo(pos, yaw, pitch);
            return target;
        }
        hide();
        T entity = factory.apply(world);
        if (entity == null) return null;
        entity.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, yaw, pitch);
        entity.method_5847(yaw);
        ((WorldEntityAddable) world).ranked$spawnEntityInReplay(entity);
        this.target = entity;
        this.visible = true;
        return entity;
    }

    public void moveTo(class_243 pos, float yaw, float pitch) {
        if (!isVisible()) return;
        target.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, yaw, pitch);
        target.method_5847(yaw);
    }

    public void hide() {
        if (target != null && visible) target.method_5650();
        visible = false;
    }
}
