// Stand-in for the dueeeke video player (com.dueeeke.videoplayer): the folder of downloaded videos
// that a player with the cache option plays from and fills.
package com.dueeeke.videoplayer.player;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the library's VideoCacheManager, which caches while playing through a local proxy server,
 * this stub downloads the whole file on its own thread, and a player reads the cached copy only
 * once the download has finished.
 */
public class VideoCacheManager {
    private static VideoCacheManager instance;

    private final File folder;
    private final Set<String> loading = new HashSet<>();

    private VideoCacheManager(Context context) {
        folder = new File(context.getCacheDir(), "video-cache");
    }

    /** The cache of this app. */
    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether the whole video at url is in the cache. */
    public boolean isCached(String url) {
        return file(url).isFile();
    }

    File file(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(folder, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Downloads url into the cache in the background, once at a time per URL. */
    void fill(final String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return;
        }
        synchronized (loading) {
            if (isCached(url) || !loading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = file(url);
                File part = new File(folder, target.getName() + ".part");
                try {
                    folder.mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (!part.renameTo(target)) {
                        part.delete();
                    }
                } catch (Exception e) {
                    part.delete();
                } finally {
                    synchronized (loading) {
                        loading.remove(url);
                    }
                }
            }
        }, "video-cache").start();
    }
}
