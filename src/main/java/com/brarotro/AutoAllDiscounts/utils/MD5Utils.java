package com.brarotro.AutoAllDiscounts.utils;

/**
 * MD5 for the cache keys of HttpLoader and LevelTwoLruBitmapCache: the file or entry name of a
 * URL. The digest itself is AppInfoUtil.md5 (UTF-8 bytes, 32 uppercase hex digits), so the app has
 * one MD5 body.
 */
public class MD5Utils {

    public static String md5(String text) {
        return AppInfoUtil.md5(text);
    }
}
