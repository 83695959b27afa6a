/*
 * Recycles 64 KiB scratch buffers through a shared queue guarded by its own lock: get hands out a
 * pooled array or allocates one, and put returns it. Only arrays of exactly that size are
 * accepted, so every buffer from get is 65536 bytes long, and at most 32 are kept.
 */
package app.util;

import android.util.Log;

import java.util.Queue;

public final class ByteArrayPool
{
    private static final String TAG = "ByteArrayPool";
    private static final int TEMP_BYTES_SIZE = 64 * 1024;

    public static final ByteArrayPool shared = new ByteArrayPool();
    public final Queue<byte[]> buffers = CommonUtil.newQueue( 0 );


    public byte[] get()
    {
        byte[] buf;
        synchronized( buffers )
        {
            buf = buffers.poll();
        }
        if( buf == null )
        {
            buf = new byte[TEMP_BYTES_SIZE];
            if( Log.isLoggable( TAG, Log.DEBUG ) )
                Log.d( TAG, "Created temp bytes" );
        }
        return buf;
    }


    public boolean put(byte[] bytes)
    {
        if( bytes.length != TEMP_BYTES_SIZE )
            return false;

        boolean isReturned = false;
        synchronized( buffers )
        {
            // Once 32 are pooled, a 33rd buffer returns false and is dropped.
            final int MAX_SIZE = 32;
            if( buffers.size() < MAX_SIZE )
            {
                isReturned = true;
                buffers.offer( bytes );
            }
        }
        return isReturned;
    }
}
