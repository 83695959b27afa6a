/*
 * Exercises the app.util helpers one test each under Robolectric: the byte-array pool's buffer
 * size and capacity, CommonUtil's byte-size, hex, dimension and main-thread checks, the
 * elapsed-time clock, three InputStream wrappers, the LRU cache and the two-class key. The tests
 * share nothing but the main looper, whose clock Robolectric moves only when idleFor is called, so
 * time-based results come out exact.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    /**
     * Gives a stream of count zero bytes; only its length matters to the stream tests.
     */
    static InputStream bytes(int count) {
        return new ByteArrayInputStream(new byte[count]);
    }

    @Test
    public void byteArrayPoolKeepsUpToThirtyTwoBuffersOf64KiB() {
        ByteArrayPool pool = new ByteArrayPool();
        // The pool hands out 64 KiB arrays, and put refuses an array of any other length, here
        // 1024 bytes, so only pool-sized buffers come back out.
        byte[] first = pool.get();
        assertEquals(64 * 1024, first.length);
        assertFalse(pool.put(new byte[1024]));
        assertTrue(pool.put(first));
        // get after put returns the very same array, so the pool reuses instances rather than
        // allocating new ones.
        assertSame(first, pool.get());
        // The get on the line before emptied the pool, so 32 puts fill it and the 33rd is refused,
        // which pins the capacity at 32.
        for (int i = 0; i < 32; i++) {
            assertTrue(pool.put(new byte[64 * 1024]));
        }
        assertFalse(pool.put(new byte[64 * 1024]));
    }

    @Test
    public void commonUtilRules() throws Exception {
        // Byte size is width times height times bytes per pixel: 100×50×2 = 10,000 for RGB_565,
        // 100×50×1 = 5,000 for ALPHA_8, and a null config counts 4 bytes a pixel, giving 20,000.
        assertEquals(10_000, CommonUtil.getBitmapByteSize(100, 50, Bitmap.Config.RGB_565));
        assertEquals(5_000, CommonUtil.getBitmapByteSize(100, 50, Bitmap.Config.ALPHA_8));
        assertEquals(20_000, CommonUtil.getBitmapByteSize(100, 50, null));

        // 32 bytes give 64 hex digits, two per byte; -1 must come out as ff rather than a
        // sign-extended value, and 0x0a must keep its leading zero as 0a.
        byte[] digest = new byte[32];
        digest[0] = -1;
        digest[31] = 0x0a;
        String hex = CommonUtil.toHexString(digest);
        assertEquals(64, hex.length());
        assertTrue(hex.startsWith("ff00"));
        assertTrue(hex.endsWith("000a"));

        // Integer.MIN_VALUE is accepted beside a positive size, while 0 and -1 are not.
        assertTrue(CommonUtil.areDimensionsPositive(1, Integer.MIN_VALUE));
        assertFalse(CommonUtil.areDimensionsPositive(0, 10));
        assertFalse(CommonUtil.areDimensionsPositive(10, -1));

        // Robolectric runs the test on the main thread, so this check passes here; the executor
        // gives a second thread where assertMainThread must throw IllegalArgumentException, which
        // is returned through get() so its message can be checked.
        assertTrue(CommonUtil.isMainThread());
        CommonUtil.assertMainThread();
        Exception offMain = Executors.newSingleThreadExecutor().submit(() -> {
            assertTrue(CommonUtil.isNotMainThread());
            return assertThrows(IllegalArgumentException.class, CommonUtil::assertMainThread);
        }).get();
        assertEquals("You must call this method on the main thread", offMain.getMessage());
    }

    @Test
    public void elapsedTimeUtilCountsMillisOnTheElapsedRealtimeClock() {
        // Both the start reading and the elapsed value follow the clock that idling the main
        // looper advances, so idling 3 ms yields exactly 3.0 ms.
        long start = ElapsedTimeUtil.nowNanos();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3));
        assertEquals(3.0, ElapsedTimeUtil.elapsedMillis(start), 1e-9);
    }

    @Test
    public void exceptionCatchingInputStreamStoresAFailedReadAsEnd() throws IOException {
        IOException failure = new IOException("gone");
        ExceptionCatchingInputStream stream = new ExceptionCatchingInputStream();
        // Every single-byte read throws; the bulk read further down fails too because
        // InputStream's default read(byte[], int, int) calls read().
        stream.wrapped = new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        };
        // A failed read returns -1 as if the stream had ended and keeps the IOException for later
        // inspection; release must clear both the stored exception and the wrapped stream.
        assertEquals(-1, stream.read());
        assertSame(failure, stream.exception);
        assertEquals(-1, stream.read(new byte[4], 0, 4));
        stream.release();
        assertNull(stream.exception);
        assertNull(stream.wrapped);
    }

    @Test
    public void lengthLimitedInputStreamThrowsOnAnEarlyEnd() throws IOException {
        // When the expected length matches, the read takes 10 bytes into a 20-byte buffer and the
        // next read ends normally with -1.
        LengthLimitedInputStream whole = new LengthLimitedInputStream(bytes(10), 10);
        assertEquals(10, whole.read(new byte[20]));
        assertEquals(-1, whole.read());

        // With 6 bytes for an expected 10, the first read returns the 6 and available reports the
        // 4 still expected; the next read meets the early end and throws with both counts in the
        // message.
        LengthLimitedInputStream early = new LengthLimitedInputStream(bytes(6), 10);
        assertEquals(6, early.read(new byte[20]));
        assertEquals(4, early.available());
        IOException failure = assertThrows(IOException.class, early::read);
        assertEquals("Failed to read all expected data, expected: 10, but read: 6", failure.getMessage());
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedFirst() {
        // One list collects evictions from both caches, so the later check still sees the first
        // cache's "b".
        List<String> evicted = new ArrayList<>();
        LruCache<String, String> cache = new LruCache<String, String>(2) {
            @Override
            public void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        cache.put("a", "1");
        cache.put("b", "2");
        // Reading "a" through the backing map marks it recently used, so putting "c" past the
        // limit of 2 evicts "b" instead of "a".
        cache.cache.get("a");
        cache.put("c", "3");
        assertEquals(Arrays.asList("b"), evicted);
        assertEquals(2, cache.size);

        LruCache<String, String> tiny = new LruCache<String, String>(1) {
            @Override
            public void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        // A cache built with size 1 does not keep even this single item: put returns null, the map
        // stays empty and the key is still reported to onItemEvicted.
        assertNull(tiny.put("x", "big"));
        assertTrue(tiny.cache.isEmpty());
        assertEquals(Arrays.asList("b", "x"), evicted);
    }

    @Test
    public void markLimitInputStreamStopsAtTheMarkLimitUntilReset() throws IOException {
        // mark(10) caps what can be taken to 10 bytes until reset: available, read and skip all
        // stop at the cap, with read giving -1 and skip 0 once it is reached, and reset lifts it
        // so a full 50 bytes come back.
        MarkLimitInputStream stream = new MarkLimitInputStream(bytes(100));
        stream.mark(10);
        assertEquals(10, stream.available());
        assertEquals(10, stream.read(new byte[50], 0, 50));
        assertEquals(-1, stream.read());
        assertEquals(0, stream.skip(5));
        stream.reset();
        assertEquals(50, stream.read(new byte[50], 0, 50));
    }

    @Test
    public void multiClassKeysOfEqualPairsAreEqual() {
        // Keys built from the same classes in the same order are distinct objects that are still
        // equal with equal hash codes; reversing the order gives an unequal key.
        MultiClassKey key = new MultiClassKey(String.class, Integer.class);
        MultiClassKey same = new MultiClassKey(String.class, Integer.class);
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new MultiClassKey(Integer.class, String.class));
        assertNotSame(key, same);
    }
}
