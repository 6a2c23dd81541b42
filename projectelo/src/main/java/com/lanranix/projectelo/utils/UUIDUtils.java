package com.lanranix.projectelo.utils;

import java.util.Locale;
import java.util.UUID;

/**
 * The server writes UUIDs as 32 hex digits without dashes; Java writes them with dashes. Both
 * forms are read, and the server form is written.
 */
public final class UUIDUtils {
    private UUIDUtils() {
    }

    /**
     * Reads a dashed or an undashed UUID. Null gives null; any other text that is not 32 hex
     * digits once the dashes are removed throws IllegalArgumentException.
     */
    public static UUID fromString(String uuid) {
        if (uuid == null) return null;
        String hex = uuid.replace("-", "");
        if (hex.length() != 32) throw new IllegalArgumentException("Invalid UUID: " + uuid);
        return new UUID(Long.parseUnsignedLong(hex.substring(0, 16), 16), Long.parseUnsignedLong(hex.substring(16), 16));
    }

    /**
     * For example, 01234567-89ab-cdef-0123-456789abcdef becomes 0123456789abcdef0123456789abcdef.
     */
    public static String toString(UUID uuid) {
        return uuid.toString().replace("-", "").toLowerCase(Locale.ROOT);
    }
}
