package com.ixvatia.kj.zhixuebao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name: "user" holds the logged-in user, "play" the last video index per resource.
 */
public class PreferencesUtil {

    /**
     * Returns "" when the file has no such key.
     */
    public static String readPreferences(Context context, String fileName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static void writePreferences(Context context, String fileName, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }
}
