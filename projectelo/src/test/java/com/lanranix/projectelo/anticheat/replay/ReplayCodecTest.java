/*
 * Tests ReplayCodec: a batch encrypted with one key decrypts only with that key, and decodeRecords
 * passes over records whose type byte it does not know.
 */
package com.lanranix.projectelo.anticheat.replay;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.junit.jupiter.api.Test;

class ReplayCodecTest {

    @Test
    void aBatchOpensOnlyWithTheMatchKey() throws Exception {
        byte[] plain = "timelines".getBytes(StandardCharsets.UTF_8);
        String batch = ReplayCodec.encrypt("match key", plain);
        assertArrayEquals(plain, ReplayCodec.decrypt("match key", batch));
        assertThrows(GeneralSecurityException.class, () -> ReplayCodec.decrypt("other key", batch));
    }

    @Test
    void recordsOfAnUnknownTypeAreSkipped() {
        // Two 12-byte records, each an int, a type byte, the int 3 and three zero bytes; types 255
        // and 200 are both unknown, so the callback must never run.
        byte[] batch = ByteBuffer.allocate(2 * 12).putInt(5).put((byte) 255).putInt(3).put(new byte[3])
                .putInt(6).put((byte) 200).putInt(3).put(new byte[3]).array();
        ReplayCodec.decodeRecords(batch, (tick, line) -> {
            throw new AssertionError("decoded " + line);
        });
    }
}
