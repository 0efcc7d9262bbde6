package com.solrerio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE means no limit. Any other value is the bytes still allowed since the last
     * mark(). reset() clears it.
     */
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    // Caps the requested count by the mark limit; -1 once the limit is used up.
    public final long getBytesToRead(long j) {
        int i = this.remaining;
        if (i == 0) {
            return -1;
        }
        // Example: remaining 10 and a request of 50 gives 10. Remaining 10 and a request of 4
        // gives 4.
        return (i == Integer.MIN_VALUE || j <= ((long) i)) ? j : (long) i;
    }

    public final void consumeLimit(long j) {
        int i = this.remaining;
        // A -1 end-of-stream result is not subtracted, so hitting the end never raises the
        // remaining count.
        if (i != Integer.MIN_VALUE && j != -1) {
            this.remaining = (int) (((long) i) - j);
        }
    }

    @Override
    public int available() throws IOException {
        int i = this.remaining;
        if (i == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(i, super.available());
    }

    @Override
    public void mark(int i) {
        super.mark(i);
        this.remaining = i;
    }

    @Override
    public int read() throws IOException {
        if (getBytesToRead(1) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1);
        return read;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // After reset no limit applies until mark() is called again.
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long j) throws IOException {
        long toSkip = getBytesToRead(j);
        if (toSkip == -1) {
            return 0;
        }
        long skip = super.skip(toSkip);
        consumeLimit(skip);
        return skip;
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        int toRead = (int) getBytesToRead((long) i2);
        if (toRead == -1) {
            return -1;
        }
        int read = super.read(bArr, i, toRead);
        consumeLimit((long) read);
        return read;
    }
}
