// Stand-in for Fabric Loader's net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint (the "preLaunch" entrypoint).
package net.fabricmc.loader.api.entrypoint;

@FunctionalInterface
public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
