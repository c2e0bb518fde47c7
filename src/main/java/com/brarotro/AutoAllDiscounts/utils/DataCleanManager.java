/*
 * Clears the app's internal and external cache directories and reports a folder's total size as a
 * readable string. Both clear methods pass a directory to the recursive deleteDir, which removes
 * contents before the directory itself. getCacheSize sums file lengths with getFolderSize and
 * passes the byte count to formatSize. The static fields totalSize and lastDeleteOk hold the
 * latest result between calls.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {
    private static long totalSize;
    private static boolean lastDeleteOk;

    /**
     * * 清除内部缓存(/data/data/com.xxx.xxx/cache) *
     */
    public static void clearInternalCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * * 清除外部缓存(/mnt/sdcard/android/data/com.xxx.xxx/cache) *
     */
    public static void clearExternalCache(Context context) {
        // The external cache is only touched when external storage reports as mounted; otherwise
        // the call does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * * 清除指定目录下所有文件 *
     *
     * @param dir
     * @return
     */
    private static boolean deleteDir(File dir) {
        // Children are deleted depth-first because a directory can only be removed once it is
        // empty. The first child that fails to delete stops the walk and returns false, leaving
        // later siblings in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();

            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        if (dir != null)
            lastDeleteOk = dir.delete();
        return lastDeleteOk;
    }

    /**
     * 获取缓存大小
     *
     * @param file
     * @return
     */
    public static String getCacheSize(File file) {
        try {
            totalSize = getFolderSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(totalSize);
    }

    // 获取文件大小
    public static long getFolderSize(File file) throws Exception {
        // Sizes are summed recursively over regular files only. Directories add nothing
        // themselves, and a null listing counts as 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size += getFolderSize(fileList[i]);
                    } else {
                        size += fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /****
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and picks the first unit whose next step would fall below
        // 1, rounding half-up to two places. For example, 1572864 bytes gives 1536 KB and 1.5 MB,
        // so the result is 1.50MB; 512 bytes gives 0.50KB.
        double kiloByte = size / 1024;

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The double goes through Double.toString so BigDecimal starts from its short decimal
            // form rather than the exact binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";

        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
