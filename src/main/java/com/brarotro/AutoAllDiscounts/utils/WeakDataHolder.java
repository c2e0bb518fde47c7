package com.brarotro.AutoAllDiscounts.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands large data (the video lists) from one screen to the next without putting it into the
 * Intent. Values are held weakly: the holder keeps nothing alive by itself, so getData gives null
 * once the saving screen's data has been collected. A new saveData under the same key replaces
 * the old value.
 */
public class WeakDataHolder {

    private static final WeakDataHolder INSTANCE = new WeakDataHolder();

    private final Map<String, WeakReference<Object>> map = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void saveData(String key, Object value) {
        map.put(key, new WeakReference<Object>(value));
    }

    public synchronized Object getData(String key) {
        WeakReference<Object> reference = map.get(key);
        return reference == null ? null : reference.get();
    }
}
