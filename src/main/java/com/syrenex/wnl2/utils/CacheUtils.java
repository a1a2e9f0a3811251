package com.syrenex.wnl2.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {
    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(key, "");
        return string;
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value).commit();
    }
}
