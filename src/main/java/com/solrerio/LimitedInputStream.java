/*
 * Wraps a stream so that after mark(n) at most n bytes can be read or skipped until reset();
 * without a mark it passes everything through. The field remaining holds the bytes left, with
 * Integer.MIN_VALUE meaning no limit. Every read path asks getBytesToRead for its capped count and
 * then calls consumeLimit with what was actually taken.
 */
package com.solrerio;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    // Caps the requested count by the mark limit; -1 once the limit is used up.
    public final long getBytesToRead(long byteCount) {
        if (this.remaining == 0) {
            return -1;
        }
        return (this.remaining == Integer.MIN_VALUE || byteCount <= this.remaining) ? byteCount : this.remaining;
    }

    public final void consumeLimit(long byteCount) {
        if (this.remaining != Integer.MIN_VALUE && byteCount != -1) {
            // Example: mark(10) then read(buf, 0, 64) asks for only 10 bytes. If all 10 arrive,
            // remaining drops to 0 and the next read returns -1.
            this.remaining = (int) (this.remaining - byteCount);
        }
    }

    @Override
    public int available() throws IOException {
        if (this.remaining == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(this.remaining, super.available());
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        this.remaining = readLimit;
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
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = getBytesToRead(byteCount);
        if (toSkip == -1) {
            // Once the limit is used up, skip reports 0 rather than -1.
            return 0;
        }
        long skip = super.skip(toSkip);
        consumeLimit(skip);
        return skip;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int toRead = (int) getBytesToRead(byteCount);
        if (toRead == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, toRead);
        consumeLimit(read);
        return read;
    }
}
