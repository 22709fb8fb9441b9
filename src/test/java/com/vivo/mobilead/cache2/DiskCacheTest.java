/*
 * Tests the two disk caches: DiskCache, which stores images by URL, and DiskLruCache, a
 * size-bounded store opened directly on a directory. The image tests initialise the SDK, call
 * initCaches, write a stream and read it back as bytes. One of them checks that an empty URL gets
 * exactly one callback, with a null bitmap. The LRU test fills a 10-byte cache with two 6-byte
 * entries to force an eviction. It then reopens the directory to check that the surviving entry
 * persists.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Test
    public void anImageWrittenToTheCacheIsReadBack() {
        DiskCache cache = DiskCache.getInstance();
        cache.initCaches(AdTestFixture.initSdk());
        byte[] image = {1, 2, 3, 4, 5};

        assertTrue(cache.putImageStream("http://127.0.0.1/a.png", new ByteArrayInputStream(image)));

        assertTrue(cache.containsInImageCache("http://127.0.0.1/a.png"));
        assertFalse(cache.containsInImageCache("http://127.0.0.1/b.png"));
        assertArrayEquals(image, cache.getBytes("http://127.0.0.1/a.png"));
    }

    @Test
    public void theLeastRecentlyUsedEntryGoesWhenTheCacheIsFullAndTheRestSurvivesAReopen() throws Exception {
        File dir = new File(AdTestFixture.initSdk().getCacheDir(), "lru");
        // Version 1, one value per entry, at most 10 bytes. a (6 bytes) fits; adding b makes 12 >
        // 10, so a, the least recently used, is evicted.
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        write(cache, "a", 6);
        write(cache, "b", 6);

        assertNull(cache.get("a"));
        assertEquals(6, cache.get("b").getLength(0));
        // A second open on the same directory must find b again from what is on disk.
        assertNotNull(DiskLruCache.open(dir, 1, 1, 10).get("b"));
    }

    @Test
    public void anEmptyUrlIsAnsweredOnceWithoutABitmap() throws Exception {
        DiskCache.getInstance().initCaches(AdTestFixture.initSdk());
        final AtomicInteger answers = new AtomicInteger();

        DiskCache.getInstance().loadBitmapAsync("", 1, (url, bitmap) -> {
            assertNull(bitmap);
            answers.incrementAndGet();
        });
        // Waits a fixed 200 ms for the asynchronous answer; the count then shows it came once and
        // not twice.
        Thread.sleep(200);

        assertEquals(1, answers.get());
    }

    /**
     * Writes size zero bytes as value 0 of the entry. try-with-resources closes the stream before
     * the commit.
     */
    private static void write(DiskLruCache cache, String key, int size) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(new byte[size]);
        }
        editor.commit();
    }

    @Test
    public void anEmptyImageIsReadBackAsNoBytes() throws Exception {
        DiskCache cache = DiskCache.getInstance();
        cache.initCaches(AdTestFixture.initSdk());
        assertTrue(cache.putImageStream("http://127.0.0.1/empty.png", new ByteArrayInputStream(new byte[0])));

        // read on a daemon thread, so that a read that never ends fails the test instead of hanging it
        FutureTask<byte[]> read = new FutureTask<>(() -> cache.getBytes("http://127.0.0.1/empty.png"));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();

        // get throws TimeoutException after 5 s if the read has not finished, which fails the
        // test.
        assertArrayEquals(new byte[0], read.get(5, TimeUnit.SECONDS));
    }
}
