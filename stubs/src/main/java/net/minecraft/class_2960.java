// Stand-in for Minecraft 1.16.1 net.minecraft.util.Identifier (intermediary class_2960).
package net.minecraft;

public class class_2960 implements Comparable<class_2960> {
    protected final String field_13353;
    protected final String field_13355;

    /**
     * Neither constructor checks characters; Minecraft throws InvalidIdentifierException for an
     * invalid namespace or path.
     */
    public class_2960(String id) {
        int colon = id.indexOf(':');
        this.field_13353 = colon > 0 ? id.substring(0, colon) : "minecraft";
        this.field_13355 = colon >= 0 ? id.substring(colon + 1) : id;
    }

    public class_2960(String namespace, String path) {
        this.field_13353 = namespace.isEmpty() ? "minecraft" : namespace;
        this.field_13355 = path;
    }

    /** getPath */
    public String method_12832() { return field_13355; }

    /** getNamespace */
    public String method_12836() { return field_13353; }

    @Override
    public String toString() { return field_13353 + ":" + field_13355; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && field_13353.equals(id.field_13353) && field_13355.equals(id.field_13355);
    }

    @Override
    public int hashCode() { return 31 * field_13353.hashCode() + field_13355.hashCode(); }

    @Override
    public int compareTo(class_2960 o) {
        int c = field_13355.compareTo(o.field_13355);
        return c != 0 ? c : field_13353.compareTo(o.field_13353);
    }
}
