package app.util;

import static android.os.Build.VERSION_CODES.KITKAT;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/**
 * A utility to validate common conditional statements.
 */
public final class CommonUtil
{
    public static void assertMainThread()
    {
        if (!isMainThread())
            throw new IllegalArgumentException("You must call this method on the main thread");
    }


    /**
     * The size is only an initial capacity; ArrayDeque grows as needed and rejects null elements,
     * so poll() returning null always means empty.
     */
    public static <T> Queue<T> newQueue(int size) {
        return new ArrayDeque<T>(size);
    }


    /**
     * Returns the minimum number of bytes that can be used to store this bitmap's pixels.
     */
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config)
    {
        final int bytesPerPixel;
        final int size = width * height;
        if (config == null)
        {
            // A null config is counted as ARGB_8888, 4 bytes per pixel.
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config)
        {
        case ALPHA_8:
            bytesPerPixel = 1;
            break;
        case RGB_565:
        case ARGB_4444:
            bytesPerPixel = 2;
            break;
        case ARGB_8888:
        default:
            bytesPerPixel = 4;
        }
        // For example a 100 x 50 RGB_565 bitmap needs 100 * 50 * 2 = 10,000 bytes.
        return bytesPerPixel * size;
    }


    /**
     * Returns the in memory size of the given {@link Bitmap} in bytes.
     */
    @TargetApi(KITKAT)
    public static int getAllocationSize(Bitmap bitmap)
    {
        try {
            // If getAllocationByteCount throws NullPointerException, the size falls back to height
            // times row bytes.
            return bitmap.getAllocationByteCount(); }
        catch( NullPointerException e ) { return bitmap.getHeight() * bitmap.getRowBytes(); }
    }


    /**
     * Returns a copy of the given collection as a new list that is safe to iterate over while
     * leaving the original collection free to be modified.
     *
     * @param collection The collection to copy.
     * @param <T>        The type of object contained in the collection.
     */
    public static <T> List<T> copyToList(Collection<T> collection)
    {
        List<T> results = new ArrayList<T>(
                collection.size());
        for (T current : collection)
        {
            results.add(current);
        }
        return results;
    }


    public static boolean isNotMainThread()
    {
        return !isMainThread();
    }

    public static boolean isMainThread()
    {
        // A thread without a Looper gets null here and is never treated as the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] hexBuffer = new char[64];

    public static String toHexString(byte[] bytes)
    {
        // The shared buffer is locked so concurrent callers cannot interleave their digits.
        synchronized (hexBuffer)
        {
            char[] buffer = hexBuffer;
            // Input is expected to be 32 bytes: each byte fills two chars of the 64-char buffer,
            // and the whole buffer becomes the result. More than 32 bytes overruns it.
            for (int i = 0; i < bytes.length; i++)
            {
                // Masking yields 0 to 255; byte -1 becomes 255 and prints as ff.
                int b = bytes[i] & 0xff;
                buffer[i * 2] = HEX_DIGITS[b >>> 4];
                buffer[i * 2 + 1] = HEX_DIGITS[b & 0x0f];
            }
            return new String(buffer);
        }
    }

    // Integer.MIN_VALUE stands for the original size and counts as valid.
    public static boolean areDimensionsPositive(int width, int height)
    {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
}
