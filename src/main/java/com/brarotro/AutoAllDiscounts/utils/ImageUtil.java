/*
 * Provides image helpers. saveImageFromUrl asks for the storage permission group, then on a
 * background thread streams a URL into a file named by buildSavePath. On failure it deletes the
 * partial file; on success it runs decodeAndRecycle on the file, shows a toast on the UI thread
 * and broadcasts a media-scan intent. padBitmapOnWhite centers a bitmap on a white canvas, and
 * loadBitmapSync fetches a bitmap through Glide. getFilePathFromUri chooses a branch by Uri
 * authority or scheme, and uses queryDataColumn to read the _data column from a content provider.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Image工具类
 */
public class ImageUtil {

    /**
     * Returns the larger of the two rounded size-to-limit ratios, or 1 when the image fits both
     * limits. It reads outWidth and outHeight, so a bounds-only decode must run first; if that
     * decode failed, both are -1 and the result is 1. Example: 4000x3000 against 1000x1000 gives
     * heightRatio 3 and widthRatio 4, so the result is 4.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Rounding can give a ratio of 1 even above the limit: a 1400-pixel side against 1000
            // is 1.4, which rounds to 1, so no downsampling happens.
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 保存图片
     *
     * @param url
     * @param activity
     *
     */
    public static void saveImageFromUrl(final String url, final Activity activity) {
        // XXPermissions requests the whole storage group, with PermissionInterceptor attached as
        // the request interceptor, and reports the outcome through the callback below.
        XXPermissions.with(activity)
                .permission(Permission.Group.STORAGE)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // On denial the user gets a toast and is sent to the app's permission
                        // settings screen for the denied permissions; no download starts.
                        Toast.makeText(activity, "存储权限未开启，请在设置中开启", Toast.LENGTH_SHORT).show();
                        XXPermissions.startPermissionActivity(activity, permissions);
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A one-element array lets the anonymous Runnable reassign the file. It is
                        // null until the input stream opens and the path is built, and the catch
                        // block resets it to null so the success block below is skipped.
                        final File[] file = new File[1];
                        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                        // Network and disk I/O run on a new plain thread, and every toast is
                        // posted back through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BufferedOutputStream out = null;
                                BufferedInputStream in = null;
                                HttpURLConnection conn = null;
                                try {
                                    conn = (HttpURLConnection) new URL(url).openConnection();
                                    // The download fails after 5 s without a connection or 15 s
                                    // without data, and that failure is handled by the catch
                                    // block.
                                    conn.setConnectTimeout(5000);
                                    conn.setReadTimeout(15000);
                                    conn.setDoInput(true);
                                    in = new BufferedInputStream(conn.getInputStream());
                                    // The file is created only after the input stream has opened,
                                    // so a failed connection leaves no file behind.
                                    file[0] = new File(buildSavePath(url));
                                    out = new BufferedOutputStream(new FileOutputStream(file[0]));
                                    final byte[] buffer = new byte[1024];
                                    int len = 0;
                                    // Copies the stream in 1 KB chunks until read returns -1 at
                                    // end of stream, flushing after each chunk.
                                    while ((len = in.read(buffer)) != -1) {
                                        out.write(buffer, 0, len);
                                        out.flush();
                                    }
                                } catch (Exception e) {
                                    // Removes the partly written file when an error occurs after
                                    // the path was built.
                                    if (file[0] != null) {
                                        file[0].delete();
                                    }
                                    file[0] = null;
                                    e.printStackTrace();
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "保存失败，请重新下载", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } finally {
                                    // Closes the input, then the output, then disconnects; any
                                    // IOException from these steps is only logged.
                                    try {
                                        if (in != null) {
                                            in.close();
                                        }
                                        if (out != null) {
                                            out.close();
                                        }
                                        if (conn != null) {
                                            conn.disconnect();
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached only when no exception reset file[0]. The bitmap is
                                // decoded and freed, then the media scanner is asked to index the
                                // new file so gallery apps can list it.
                                if (file != null && file[0] != null) {
                                    decodeAndRecycle(file[0].getPath());
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    Uri uri = Uri.fromFile(file[0]);
                                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                }

                            }
                        }).start();

                    }
                });
    }

    /**
     * 将图片置于白色背景前
     *
     * @param bitmap
     * @param th
     * @param tw
     * @return
     */
    public static Bitmap padBitmapOnWhite(Bitmap bitmap, int th, int tw) {

        //要画到画布上的bmp的像素
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        // The canvas keeps the source width, and its height is 4/5 of that width, divided first in
        // integers: a width of 1003 gives 1003/5 = 200, times 4 = 800.
        Bitmap w = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getWidth() / 5  * 4,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(w);

        // Fills the whole canvas white before the source is drawn, so any area the source does not
        // cover stays white.
        canvas.drawColor(Color.WHITE);

        Paint p = new Paint();
        p.setAntiAlias(true);// 设置画笔的锯齿效果
        p.setDither(true); // 防抖动
        p.setFilterBitmap(true); // 对bitmap进行滤波处理

        int width = w.getWidth();
        int heigh = w.getHeight();

        canvas.drawBitmap(w, 0, 0, p);

        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();


        // Centers the source by offsetting it by half of each size difference. A source taller
        // than the canvas gets a negative top offset and is clipped evenly: 1000x1000 on 1000x800
        // is drawn at (0, -100).
        canvas.drawBitmap(bitmap, (width - w1) / 2, (heigh - h1) / 2, p);
        canvas.save();
        canvas.restore();
        return w;

    }

    /**
     * Blocks the calling thread until Glide delivers a 600x600 center-cropped bitmap. Returns null
     * when the load fails or the wait is interrupted.
     */
    public static Bitmap loadBitmapSync(Context context, String imgUrl) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).asBitmap().load(imgUrl).centerCrop().into(600, 600).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Queries only the _data column and returns the value from the first row. Returns null when
     * the cursor is null or empty, or when anything throws, such as getColumnIndexOrThrow on a
     * provider without _data. The finally block closes the cursor on every return path.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[1];
        projection[0] = ("_data");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                return path;
            }
            return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }

    private static String buildSavePath(String url) {
        // Takes the name from one character past the last "/", so ".../abc.jpg" becomes "abc.jpg".
        // A URL with no "/" gives substring(0).
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // All saved images go into one folder under the external storage root, and mkdirs creates
        // it if it is missing. A later download with the same file name replaces the earlier file,
        // because FileOutputStream truncates it.
        String path = Environment.getExternalStorageDirectory().getPath() + "/汽车优惠大全/";
        File file = new File(path);//File对象
        if (!file.exists()) {
            file.mkdirs();
        }
        path += fileName;
        return path;
    }

    /**
     * On API 19 and above, a document Uri is resolved by its provider authority. A non-document
     * content Uri reads _data, and a file Uri returns its path. Every case not handled falls back
     * to uri.getPath().
     */
    @TargetApi(19)
    public static String getFilePathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        if((Build.VERSION.SDK_INT >= 19) && (DocumentsContract.isDocumentUri(context, uri))){
            if (isExternalStorageDocument(uri)){
                // The document id has the form volume:relativePath, so primary:DCIM/a.jpg becomes
                // the storage root + "/DCIM/a.jpg". Any other volume falls through to
                // uri.getPath().
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0]))
                {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            }else {
                if (isDownloadsDocument(uri)){
                    String docId = DocumentsContract.getDocumentId(uri);
                    // A "raw:" id carries the path itself. Other ids must parse as a long;
                    // otherwise null is returned.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    try {
                        return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId).longValue()), null, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                if (isMediaDocument(uri)){
                    // The id has the form type:rowId, so image:17 queries the images table with
                    // _id=17. For any type other than image, video or audio, contentUri stays
                    // null.
                    String[] mediaParts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = mediaParts[0];
                    if("image".equals(type)){
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }else if ("video".equals(type)){
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }else if("audio".equals(type)){
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{mediaParts[1]});
                }
            }
        }else {
            if ("content".equalsIgnoreCase(uri.getScheme())){
                return queryDataColumn(context, uri, null, null);
            }

            if ("file".equalsIgnoreCase(uri.getScheme())){
                return uri.getPath();
            }

        }
        return uri.getPath();
    }

    /**
     * These three checks compare the Uri authority with the system document providers for
     * downloads, external storage and media.
     */
    public static boolean isDownloadsDocument(Uri uri){
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri){
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
    public static boolean isMediaDocument(Uri uri){
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Decodes the image at path and immediately recycles it, returning nothing. The first pass
     * reads only the bounds. The second pass decodes in RGB_565, downsampled toward 1000x1000.
     */
    public static void decodeAndRecycle(String path){
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = calculateSampleSize(opts, 1000, 1000);
        opts.inJustDecodeBounds = false;

        try{
            bitmap= BitmapFactory.decodeFile(path, opts);
        }catch (Exception e){
            // If that decode throws an Exception, the retry reuses the bounds from the first pass
            // with a 500x500 limit: 4000x3000 gives ratios 8 and 6, so the sample size is 8.
            opts.inSampleSize = calculateSampleSize(opts, 500, 500);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, opts);
        }
        // The bitmap is null when the file cannot be decoded. Otherwise recycle frees its pixel
        // memory.
        if (bitmap != null &&! bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
}
