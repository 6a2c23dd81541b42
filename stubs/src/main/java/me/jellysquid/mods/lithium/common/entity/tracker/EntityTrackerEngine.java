// Stand-in for Lithium's me.jellysquid.mods.lithium.common.entity.tracker.EntityTrackerEngine (keeps the listeners that watch entities move between areas).
package me.jellysquid.mods.lithium.common.entity.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntityTrackerEngine {
    private final List<Object> listeners = new ArrayList<>();

    public void addListener(Object listener) {
        this.listeners.add(listener);
    }

    public void removeListener(Object listener) {
        this.listeners.remove(listener);
    }

    public List<Object> getListeners() {
        return Collections.unmodifiableList(this.listeners);
    }
}
