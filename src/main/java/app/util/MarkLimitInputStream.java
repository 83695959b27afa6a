package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link java.io.InputStream} wrapper that can limit how many bytes can be read after it is
 * marked, and fail on further reads attempts after that limit has passed until its state is reset.
 */
public class MarkLimitInputStream extends FilterInputStream
{
    /**
     * Integer.MIN_VALUE means no mark is active and reads are unlimited; otherwise this holds the
     * bytes still allowed before reset().
     */
    public int markLimit = Integer.MIN_VALUE;

    /**
     * See {@link FilterInputStream#FilterInputStream(java.io.InputStream)}.
     *
     * @param in the Stream to be filtered and used to read those bytes from.
     */
    public MarkLimitInputStream(InputStream in)
    {
        super(in);
    }


    public final long getAllowedCount(long count)
    {
        // Returns -1 once the limit is used up, else the request capped to what is left; e.g. a
        // limit of 10 and a request of 50 give 10.
        if (markLimit == 0)
        {
            return -1;
        } else if (markLimit != Integer.MIN_VALUE && count > markLimit)
            return markLimit;
        else
            return count;
    }


    @Override
    public int available() throws IOException
    {
        return markLimit == Integer.MIN_VALUE ? super.available() : Math.min(markLimit, super.available());
    }


    public final void consumeLimit(long toConsume)
    {
        // An end-of-stream result of -1 consumes nothing.
        if (markLimit != Integer.MIN_VALUE && toConsume != -1)
            markLimit -= toConsume;
    }


    @Override
    public void mark(int readLimit)
    {
        super.mark(readLimit);
        markLimit = readLimit;
    }


    @Override
    public int read() throws IOException
    {
        if (getAllowedCount(1) == -1)
            return -1;
        else
        {
            int result = super.read();
            consumeLimit(1);
            return result;
        }
    }


    @Override
    public void reset() throws IOException
    {
        super.reset();
        // The limit is lifted after reset until the next mark().
        markLimit = Integer.MIN_VALUE;
    }


    @Override
    public long skip(long byteCount) throws IOException
    {
        long allowedCount = getAllowedCount(byteCount);
        // Once the limit is exhausted, nothing is skipped.
        if (allowedCount == -1)
            return 0;
        else
        {
            long result = super.skip(allowedCount);
            consumeLimit(result);
            return result;
        }
    }


    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        int allowedCount = (int) getAllowedCount(length);
        if (allowedCount == -1)
            return -1;
        else
        {
            int result = super.read(buffer, offset, allowedCount);
            consumeLimit(result);
            return result;
        }
    }
}
