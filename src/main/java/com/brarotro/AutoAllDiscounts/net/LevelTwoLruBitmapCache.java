/*
 * Two-level Volley image cache: an in-memory LRU keyed by URL over a disk LRU keyed by the URL's
 * MD5. Reads check memory, then disk, and disk hits are promoted into memory. Writes go to memory
 * every time and to disk only when no entry exists yet. Both caches are static fields, so each new
 * instance replaces the caches every instance uses.
 */
package com.brarotro.AutoAllDiscounts.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.brarotro.AutoAllDiscounts.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LevelTwoLruBitmapCache implements ImageLoader.ImageCache{

    private static LruCache<String ,Bitmap> memoryCache;
    private static DiskLruCache diskCache;

    public LevelTwoLruBitmapCache(Context ctx){
        // The budget is in bytes, one eighth of the maximum heap. For example, a 256 MB heap gives
        // 32 MB, matching sizeOf, which counts rowBytes × height per bitmap.
        final int maxMem = (int)(Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String ,Bitmap>(maxMem){
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };

        // If opening fails, diskCache stays as it was, which is null on first construction. The
        // get and put methods then work from memory only.
        try {
            File diskCacheDir = getDiskCacheDir(ctx ,"bitmaps");
            int version = getAppVersionCode(ctx);
            // Opened with the app version code, one value per entry, and a 10 MB size limit.
            diskCache = DiskLruCache.open(diskCacheDir, version, 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 1 if the package lookup throws NameNotFoundException.
     */
    public int getAppVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageManager pManager = context.getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public File getDiskCacheDir(Context ctx ,String uniqueName){
        String cachePath = "";
        // Uses the external cache directory when storage is mounted or built in, and the internal
        // cache directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (ctx.getExternalCacheDir() != null) {
                cachePath = ctx.getExternalCacheDir().getPath();
            }
        } else {
            if (ctx.getCacheDir() != null) {
                cachePath = ctx.getCacheDir().getPath();
            }
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    @Override
    public Bitmap getBitmap(String url) {

        //try  memory cache
        if(memoryCache.get(url) != null){
            // Calls get a second time, so the entry is read again and refreshed in LRU order.
            return memoryCache.get(url);
        }else{
            //try disk cache
            String key = MD5Utils.md5(url);
            Bitmap bitmap = null;
            // With no disk cache, a memory miss is simply a miss.
            if(diskCache == null){
                return null;
            }
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(key);
                if(snapshot != null){
                    if(null != snapshot){
                        InputStream inputStream = snapshot.getInputStream(0);
                        try {
                            // The stream is closed even if decoding throws. A null result, meaning
                            // undecodable data, is returned but not put into memory.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        if(bitmap != null){
                            memoryCache.put(url, bitmap);
                        }
                    }
                    return bitmap;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        memoryCache.put(url, bitmap);

        //save in disk cache 
        String key = MD5Utils.md5(url);
        if(diskCache == null){
            return;
        }
        try {
            DiskLruCache.Snapshot existing = diskCache.get(key);
            // Existing disk entries are never overwritten, so a changed bitmap for the same URL is
            // updated in memory only.
            if(existing == null){
                DiskLruCache.Editor editor = diskCache.edit(key);
                // edit returns null when another editor holds this key, and then the disk write is
                // skipped.
                if(editor != null){
                    OutputStream outputStream = editor.newOutputStream(0);
                    boolean compressed;
                    try {
                        // PNG is lossless, so the quality argument of 100 does not change the
                        // output. The entry is committed only if compress reports success, and
                        // aborted otherwise.
                        compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } finally {
                        outputStream.close();
                    }
                    if(compressed){
                        editor.commit();
                    }else{
                        editor.abort();
                    }
                }
                diskCache.flush();
            } else {
                // Closes the snapshot's stream so the read does not keep the entry open.
                existing.getInputStream(0).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
