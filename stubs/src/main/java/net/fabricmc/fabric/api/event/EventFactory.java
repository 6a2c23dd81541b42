// Stand-in for Fabric API's net.fabricmc.fabric.api.event.EventFactory (only its profiling switch is reached, by reflection).
package net.fabricmc.fabric.api.event;

public final class EventFactory {
    private static boolean profilingEnabled = true;

    private EventFactory() {
    }

    public static boolean isProfilingEnabled() {
        return profilingEnabled;
    }
}
