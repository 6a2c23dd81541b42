// Stand-in for Fabric Loader's net.fabricmc.loader.api.ModContainer (one loaded mod).
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class ModContainer {
    private final ModMetadata metadata;

    public ModContainer(ModMetadata metadata) {
        this.metadata = metadata;
    }

    public ModMetadata getMetadata() {
        return this.metadata;
    }
}
