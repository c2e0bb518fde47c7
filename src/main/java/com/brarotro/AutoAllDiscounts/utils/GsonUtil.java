/*
 * Thin JSON helpers that create a new default Gson instance on each call, either to parse into a
 * given class or to serialize an object.
 */
package com.brarotro.AutoAllDiscounts.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    public static String toJson2(Object object) {
        Gson gson = new Gson();
        String gsonStr = gson.toJson(object);
        return gsonStr;
    }
}
