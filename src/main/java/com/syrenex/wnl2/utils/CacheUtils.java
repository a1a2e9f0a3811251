/*
 * Static string read and write helpers over a private SharedPreferences file named "cache"; a key
 * that was never saved reads as an empty string.
 */
package com.syrenex.wnl2.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {
    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before the method returns.
        sharedPreferences.edit().putString(key, value).commit();
    }
}
