/*
 * Checks that UUIDUtils reads both the dashless form and the dashed, upper-case form of a UUID,
 * writes the dashless lower-case form, and rejects malformed text.
 */
package com.lanranix.projectelo.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class UUIDUtilsTest {

    @Test
    void serverAndJavaFormsReadAlikeAndTheServerFormIsWritten() {
        UUID uuid = UUID.fromString("8dda7acc-f567-4d83-985b-24dd1f309159");
        assertEquals(uuid, UUIDUtils.fromString("8dda7accf5674d83985b24dd1f309159"));
        assertEquals(uuid, UUIDUtils.fromString("8DDA7ACC-F567-4D83-985B-24DD1F309159"));
        assertEquals("8dda7accf5674d83985b24dd1f309159", UUIDUtils.toString(uuid));
        // Thirty-two f digits give -1 in both halves, so the parse handles values beyond the
        // signed long range.
        assertEquals(new UUID(-1, -1), UUIDUtils.fromString("ffffffffffffffffffffffffffffffff"));
        assertNull(UUIDUtils.fromString(null));
        // One digit short (31 digits) is rejected.
        assertThrows(IllegalArgumentException.class, () -> UUIDUtils.fromString("8dda7accf5674d83985b24dd1f30915"));
        assertThrows(IllegalArgumentException.class, () -> UUIDUtils.fromString("Player"));
    }
}
