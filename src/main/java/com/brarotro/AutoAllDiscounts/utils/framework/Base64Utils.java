package com.brarotro.AutoAllDiscounts.utils.framework;

import android.util.Base64;

/**
 * Base64 text for values that the web screens put into cookies (cheshi_uid) and for the region
 * that CollectionActionUtils sends. NO_WRAP, because a line break would end a cookie value.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
