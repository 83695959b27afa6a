package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A wrapper class designed to catch an exception thrown while reading from an underlying
 * stream and allow the reader to handle it at some more convenient point.  Once the underlying
 * stream throws, nothing good is going to come out it, so there's some utility in stashing
 * the exception somewhere and dealing with it at the path of the stack that can do the
 * most good.
 */
public class ExceptionCatchingInputStream extends InputStream
{
    public static final Queue<ExceptionCatchingInputStream> pool = CommonUtil.newQueue(0);
    public InputStream wrapped;
    public IOException exception;

     /**
      * Both fields are cleared before pooling, so a reused instance neither holds the old stream
      * nor reports its stale exception.
      */
     public void release() {
        exception = null;
        wrapped = null;

        synchronized (pool) {
            pool.offer(this);
        }
     }

    /**
     * Only the read and skip methods capture failures; available, close, mark and reset still
     * throw directly.
     */
    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported()
    {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        // A read failure is stored in exception and reported as end of stream (-1). Callers must
        // check exception after reading to tell a failure from a real end.
        try {
            return wrapped.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException
    {
        try
        {
            return wrapped.read(buffer);
        } catch (IOException e)
        {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException
    {
        try
        {
            return wrapped.read(buffer, offset, byteCount);
        } catch (IOException e)
        {
            exception = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException
    {
        // A failed skip is recorded the same way and reported as zero bytes skipped.
        try
        {
            return wrapped.skip(byteCount);
        } catch (IOException e)
        {
            exception = e;
            return 0;
        }
    }
}
