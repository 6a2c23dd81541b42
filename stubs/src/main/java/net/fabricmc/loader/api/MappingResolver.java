// Stand-in for Fabric Loader's net.fabricmc.loader.api.MappingResolver (maps class names between namespaces).
package net.fabricmc.loader.api;

public interface MappingResolver {
    /** The stand-in game runs under intermediary names, so every namespace maps to itself. */
    String mapClassName(String namespace, String className);
}
