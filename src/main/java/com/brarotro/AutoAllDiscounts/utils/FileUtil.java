/*
 * Reads a whole asset file into a UTF-8 string.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;

import java.io.InputStream;

public class FileUtil {

    /**
     * 读取asset文件的方法，返回一个String
     *
     * @param fileName
     */
    public static String readAssetFile(Context context, String fileName) {
        String Result = "";
        try {
            InputStream inputStream = context.getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call. Any exception
            // is printed and an empty string is returned.
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);
            Result = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }
}
