/*
 * Checks that each timeline type's factory and toBytes undo each other. For each type, a 4096-byte
 * buffer filled first with zeros and then with ones is read, and the resulting timeline is written
 * back. A type is listed when its written bytes differ from the bytes it consumed or its timeline
 * reports another type. The test passes only when that list is empty.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import static com.lanranix.projectelo.GameHarness.inGame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

class TimeLineTypeTest {

    @Test
    void everyTypeWritesBackExactlyTheBytesItReads() throws Exception {
        assertEquals(List.of(), inGame(RoundTrips.class));
    }

    /** Each type's factory reads a timeline from bytes; the timeline's own bytes must be those it read. */
    public static class RoundTrips implements Callable<List<String>> {
        @Override
        public List<String> call() {
            List<String> faults = new ArrayList<>();
            // Two fills catch a field that is written as a fixed value matching one of them.
            for (byte fill : new byte[]{0, 1}) {
                for (TimeLineType type : TimeLineType.values()) {
                    // Only the prefix the factory consumed, in.position() bytes, is compared, so
                    // the buffer only has to be long enough.
                    byte[] data = new byte[4096];
                    Arrays.fill(data, fill);
                    ByteBuffer in = ByteBuffer.wrap(data);
                    try {
                        TimeLine<?> line = type.getFactory().getFromBytes(in);
                        // flip sets the limit to the write position and rewinds, so remaining() is
                        // the number of bytes written.
                        ByteBuffer out = line.toBytes().flip();
                        byte[] written = new byte[out.remaining()];
                        out.get(written);
                        if (line.getLineType() != type || !Arrays.equals(written, Arrays.copyOf(data, in.position()))) {
                            faults.add(type + " (fill " + fill + "): read " + in.position() + " bytes, wrote " + written.length + " as " + line.getLineType());
                        }
                    } catch (RuntimeException e) {
                        faults.add(type + " (fill " + fill + "): " + e);
                    }
                }
            }
            return faults;
        }
    }
}
