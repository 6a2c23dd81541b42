// Stand-in for Fabric Loader's net.fabricmc.loader.api.metadata.ModMetadata (what a mod's fabric.mod.json says).
package net.fabricmc.loader.api.metadata;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;

public final class ModMetadata {
    private final String id;
    private final String name;
    private final Version version;
    private final JsonObject json;

    public ModMetadata(JsonObject json) throws VersionParsingException {
        this.json = json;
        // A missing "id" or "version" ends in a NullPointerException here, whereas Fabric Loader
        // rejects the file with a metadata parse error.
        this.id = json.get("id").getAsString();
        this.name = json.has("name") ? json.get("name").getAsString() : this.id;
        this.version = Version.parse(json.get("version").getAsString());
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Version getVersion() {
        return this.version;
    }

    /** Class names listed under "entrypoints" for the key; each entry is a string or {"value": ...}. */
    public List<String> getEntrypoints(String key) {
        List<String> names = new ArrayList<>();
        JsonObject entrypoints = this.json.has("entrypoints") ? this.json.getAsJsonObject("entrypoints") : new JsonObject();
        if (entrypoints.has(key)) {
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        return names;
    }

    /** The "mixins" entries: a config file name or {"config": ...}. */
    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        if (this.json.has("mixins")) {
            for (JsonElement entry : this.json.getAsJsonArray("mixins")) {
                configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        return configs;
    }
}
