// Stand-in for Fabric Loader's net.fabricmc.loader.api.SemanticVersion (major.minor.patch[-pre][+build], compared per SemVer 2.0).
package net.fabricmc.loader.api;

import java.util.Arrays;

public final class SemanticVersion implements Version {
    /** Marks an "x", "X" or "*" component, allowed only in version predicates. */
    public static final int WILDCARD = -1;

    private final String friendly;
    private final int[] components;
    private final String prerelease;
    private final String build;

    private SemanticVersion(String friendly, int[] components, String prerelease, String build) {
        this.friendly = friendly;
        this.components = components;
        this.prerelease = prerelease;
        this.build = build;
    }

    public static SemanticVersion parse(String string) throws VersionParsingException {
        return parse(string, false);
    }

    public static SemanticVersion parse(String string, boolean allowWildcard) throws VersionParsingException {
        String rest = string;
        String build = null;
        String prerelease = null;
        int plus = rest.indexOf('+');
        if (plus >= 0) {
            build = rest.substring(plus + 1);
            rest = rest.substring(0, plus);
        }
        int dash = rest.indexOf('-');
        if (dash >= 0) {
            prerelease = rest.substring(dash + 1);
            rest = rest.substring(0, dash);
            // The pre-release and build text are not checked here, whereas Fabric Loader accepts
            // only dot-separated identifiers made of letters, digits and hyphens.
            if (prerelease.isEmpty()) throw new VersionParsingException("Empty pre-release in " + string);
        }
        if (rest.isEmpty() || rest.startsWith(".") || rest.endsWith(".")) throw new VersionParsingException("Invalid version " + string);
        String[] parts = rest.split("\\.");
        int[] components = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (allowWildcard && (part.equals("x") || part.equals("X") || part.equals("*"))) {
                components[i] = WILDCARD;
            } else if (!part.isEmpty() && part.chars().allMatch(Character::isDigit)) {
                if (i > 0 && components[i - 1] == WILDCARD) throw new VersionParsingException("Number after a wildcard in " + string);
                components[i] = Integer.parseInt(part);
            } else {
                throw new VersionParsingException("Invalid version component '" + part + "' in " + string);
            }
        }
        return new SemanticVersion(string, components, prerelease, build);
    }

    public int getVersionComponentCount() {
        return this.components.length;
    }

    /** A missing component counts as 0. */
    public int getVersionComponent(int index) {
        return index < this.components.length ? this.components[index] : 0;
    }

    public boolean hasWildcard() {
        return Arrays.stream(this.components).anyMatch(c -> c == WILDCARD);
    }

    public String getPrereleaseKey() {
        return this.prerelease;
    }

    public String getBuildKey() {
        return this.build;
    }

    @Override
    public String getFriendlyString() {
        return this.friendly;
    }

    @Override
    public int compareTo(Version o) {
        if (!(o instanceof SemanticVersion)) return this.friendly.compareTo(o.getFriendlyString());
        SemanticVersion other = (SemanticVersion) o;
        for (int i = 0; i < Math.max(this.components.length, other.components.length); i++) {
            int a = this.getVersionComponent(i), b = other.getVersionComponent(i);
            if (a == WILDCARD || b == WILDCARD) return 0;
            if (a != b) return Integer.compare(a, b);
        }
        if (this.prerelease == null || other.prerelease == null) {
            return this.prerelease == null ? (other.prerelease == null ? 0 : 1) : -1;
        }
        String[] x = this.prerelease.split("\\."), y = other.prerelease.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            boolean xNum = x[i].chars().allMatch(Character::isDigit), yNum = y[i].chars().allMatch(Character::isDigit);
            int c;
            if (xNum && yNum) c = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
            else if (xNum != yNum) c = xNum ? -1 : 1;
            else c = x[i].compareTo(y[i]);
            if (c != 0) return c;
        }
        return Integer.compare(x.length, y.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SemanticVersion && this.compareTo((SemanticVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        int[] trimmed = this.components;
        int n = trimmed.length;
        while (n > 1 && trimmed[n - 1] == 0) n--;
        return Arrays.hashCode(Arrays.copyOf(trimmed, n)) * 31 + (this.prerelease == null ? 0 : this.prerelease.hashCode());
    }

    @Override
    public String toString() {
        return this.friendly;
    }
}
