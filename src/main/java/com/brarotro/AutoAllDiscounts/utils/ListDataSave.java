/*
 * Stores lists as Gson JSON strings under a key in one SharedPreferences file. Both methods lazily
 * open the preferences from the application context and keep them in a static field. getList
 * passes ParameterizedTypeImpl, which describes List<cls>, to Gson so that elements come back as
 * cls rather than generic maps.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * List<T>临时存储工具
 * <p>
 * <code>
 * //操作方法：
 * ListDataSave.putList("data", tempEntities);//存储
 * List<TempEntity> tempEntities = ListDataSave.getList("data",TempEntity.class);//读取
 * </code>
 */
public class ListDataSave {

    /**
     * 存放数据键值对的文件名
     */
    private static String prefsName = "ListDataSave";
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    /**
     * Read once when the class initializes, so the application context must already be available
     * before either method is first called.
     */
    private static Context context = AutomakerApplication.getContext();

    /**
     * 获得list<T>集合对象，示例：getList("data",TempEntity.class),即可获得List<TempEntity>
     * 集合对象
     *
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> getList(String key, Class cls) {

        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        }
        List<T> datalist = new ArrayList<>();
        // A missing key returns a new empty list instead of null.
        String strJson = preferences.getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(cls);
        datalist = gson.fromJson(strJson, type);
        return datalist;
    }

    /**
     * 存放list<T>集合对象，示例：putList("data",TempEntities),即可存放List<TempEntity>集合对象
     *
     * @param key
     * @param <T>
     */
    public static <T> void putList(String key, List<T> datalist) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        }
        editor = preferences.edit();
        // A null list returns without writing, so any value stored earlier under the key stays.
        if (null == datalist || datalist.size() < 0) {
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        editor.putString(key, strJson);
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * A minimal ParameterizedType for List<elementType>, with no owner type, used only so Gson
     * knows the element class.
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class elementType;

        public ParameterizedTypeImpl(Class elementType) {
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
