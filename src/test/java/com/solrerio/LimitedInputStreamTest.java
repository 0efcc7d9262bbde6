/*
 * Checks LimitedInputStream over a byte array: after mark(n), reads, skips and available stop
 * after n bytes until reset lifts the limit. Without a mark it reads straight through, and
 * reaching the end of the data leaves the remaining count as it was.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class LimitedInputStreamTest {
    private static LimitedInputStream streamOf(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Each byte holds its own position, so a byte read back shows where the stream stood.
            bytes[i] = (byte) i;
        }
        return new LimitedInputStream(new ByteArrayInputStream(bytes));
    }

    @Test
    public void afterMarkAtMostTheLimitCanBeReadOrSkippedUntilReset() throws Exception {
        LimitedInputStream stream = streamOf(20);
        stream.mark(5);

        assertEquals(0, stream.read());
        assertEquals(2, stream.skip(2));
        // With a limit of 5, one byte read and two skipped leave 2.
        assertEquals(2, stream.available());
        byte[] buffer = new byte[10];
        assertEquals(2, stream.read(buffer, 0, 10));
        // The two bytes read are those at positions 3 and 4, so buffer[1] is 4.
        assertEquals(4, buffer[1]);
        assertEquals(-1, stream.read());
        assertEquals(-1, stream.read(buffer, 0, 10));
        // The limit is used up, so reads give -1 and a skip gives 0 even though 15 bytes are left.
        assertEquals(0, stream.skip(3));

        stream.reset();
        assertEquals(10, stream.read(buffer, 0, 10));
        assertEquals(0, buffer[0]);
        // After reset the stream starts again at byte 0 with no limit, and the skip returns 10
        // because only 10 of the 20 bytes are left.
        assertEquals(10, stream.skip(15));
    }

    @Test
    public void withoutMarkItReadsThroughAndEndOfStreamDoesNotRaiseTheLimit() throws Exception {
        LimitedInputStream stream = streamOf(3);
        byte[] buffer = new byte[10];
        assertEquals(3, stream.read(buffer, 0, 10));
        assertEquals(-1, stream.read());

        LimitedInputStream shortStream = streamOf(2);
        shortStream.mark(4);
        assertEquals(2, shortStream.read(buffer, 0, 10));
        assertEquals(-1, shortStream.read(buffer, 0, 10));
        // The limit of 4 dropped by the 2 bytes read, to 2; reaching the end of the data neither
        // resets nor raises it.
        assertEquals(2, shortStream.remaining);
    }
}
