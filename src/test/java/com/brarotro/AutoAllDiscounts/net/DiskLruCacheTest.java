/*
 * Tests the app's DiskLruCache with one value per entry and a 100-byte limit. Entries over the
 * limit are evicted least recently used first, and an aborted edit leaves no entry. The order of
 * use survives reopening the folder, and opening with a different app version gives an empty
 * cache. put() writes and commits a value, and read() returns its size or -1.
 */
package com.brarotro.AutoAllDiscounts.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarotro.AutoAllDiscounts.utils.MD5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a zero-filled value of the given size to index 0, then commits and flushes. Each put
     * is therefore on disk before the next step.
     */
    private static void put(DiskLruCache cache, String key, int bytes) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(new byte[bytes]);
        out.close();
        editor.commit();
        cache.flush();
    }

    /**
     * Counts the value's bytes one at a time. The -1 for a miss keeps an absent key apart from an
     * empty value. Reading through get also counts as a use for the LRU order.
     */
    private static int read(DiskLruCache cache, String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return -1;
        }
        InputStream in = snapshot.getInputStream(0);
        int n = 0;
        while (in.read() != -1) {
            n++;
        }
        snapshot.close();
        return n;
    }

    /**
     * Sums the sizes of the files in the cache folder, leaving out names that start with journal,
     * so only entry data is counted.
     */
    private static long bytesOnDisk(File dir) {
        long total = 0;
        for (File f : dir.listFiles()) {
            if (!f.getName().startsWith("journal")) {
                total += f.length();
            }
        }
        return total;
    }

    @Test
    public void evictsLeastRecentlyUsedOverItsSize() throws IOException {
        File dir = tmp.newFolder("bitmaps");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 100);
        // Keys as LevelTwoLruBitmapCache makes them: the MD5 of the image URL.
        String a = MD5Utils.md5("https://img.example/a.png");
        String b = MD5Utils.md5("https://img.example/b.png");
        String c = MD5Utils.md5("https://img.example/c.png");
        put(cache, a, 40);
        put(cache, b, 40);
        // Reading a makes it newer than b, so b becomes the least recently used entry.
        assertEquals(40, read(cache, a));
        // Three 40-byte entries make 120 bytes, which is over the limit of 100. Evicting b brings
        // the total back to 80.
        put(cache, c, 40);

        assertNull(cache.get(b));
        assertEquals(40, read(cache, a));
        assertEquals(40, read(cache, c));
        // Checks the files on disk as well as the index, so the evicted entry's data must be gone.
        assertTrue(bytesOnDisk(dir) <= 100);

        // An aborted edit leaves nothing behind.
        DiskLruCache.Editor editor = cache.edit("d");
        editor.newOutputStream(0).write(1);
        editor.abort();
        assertNull(cache.get("d"));
    }

    @Test
    public void reopenedCacheKeepsOrderOfUse() throws IOException {
        File dir = tmp.newFolder("bitmaps");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 100);
        put(cache, "a", 40);
        put(cache, "c", 40);
        read(cache, "a"); // a is now newer than c, though its file is older
        cache.flush();

        // The reopened cache rebuilds its state from the folder. Adding d makes 120 bytes again,
        // so c, which is older in use than a after the read, must be the one evicted.
        DiskLruCache reopened = DiskLruCache.open(dir, 1, 1, 100);
        put(reopened, "d", 40);
        assertNull(reopened.get("c"));
        assertNotNull(reopened.get("a"));

        // Another app version starts empty.
        assertNull(DiskLruCache.open(dir, 2, 1, 100).get("a"));
    }
}
