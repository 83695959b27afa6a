/*
 * Wraps a stream whose expected length is known and turns an early end of stream into an
 * IOException. Each read passes its count through verifyReadCount. Non-negative counts are added
 * to bytesRead, and a -1 throws while fewer than length bytes have arrived.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthLimitedInputStream extends FilterInputStream
{
    public final long length;
    public int bytesRead;

    public LengthLimitedInputStream(InputStream in, long length)
    {
        super(in);
        this.length = length;
    }

    public final int verifyReadCount(int count) throws IOException
    {
        // With length 100, reads of 60 and 40 followed by -1 end normally, but 60 followed by -1
        // throws and reports 60 read.
        if (count >= 0)
            bytesRead += count;
        else if (length - bytesRead > 0)
            throw new IOException("Failed to read all expected data, expected: " + length
                    + ", but read: " + bytesRead);
        return count;
    }

    @Override
    public synchronized int available() throws IOException
    {
        return (int) Math.max(length - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException
    {
        return verifyReadCount(super.read());
    }

    @Override
    public int read(byte[] buffer) throws IOException
    {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
    {
        return verifyReadCount(super.read(buffer, byteOffset, byteCount));
    }
}
