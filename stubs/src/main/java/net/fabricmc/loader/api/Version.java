// Stand-in for Fabric Loader's net.fabricmc.loader.api.Version (a mod's version, semantic when it can be).
package net.fabricmc.loader.api;

public interface Version extends Comparable<Version> {
    String getFriendlyString();

    /** Parses a semantic version ("1.2.3-beta.1+build"); text that is not one is kept as a plain string version. */
    static Version parse(String string) throws VersionParsingException {
        if (string == null || string.isEmpty()) throw new VersionParsingException("Empty version");
        try {
            return SemanticVersion.parse(string);
        } catch (VersionParsingException e) {
            return new Version() {
                public String getFriendlyString() {
                    return string;
                }

                public int compareTo(Version o) {
                    return string.compareTo(o.getFriendlyString());
                }

                public boolean equals(Object o) {
                    return o instanceof Version && string.equals(((Version) o).getFriendlyString());
                }

                public int hashCode() {
                    return string.hashCode();
                }

                public String toString() {
                    return string;
                }
            };
        }
    }
}
