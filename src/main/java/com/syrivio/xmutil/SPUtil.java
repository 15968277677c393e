/*
 * Reads and writes boolean and string values in one preferences file, fetched through sp on each
 * call.
 */
package com.syrivio.xmutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean and String values kept in the SDK's SharedPreferences file.
 */
public class SPUtil {

    private static SharedPreferences sp(Context context) {
        // Every method goes through this one name, so all keys share a file; MODE_PRIVATE limits
        // access to this app.
        return context.getSharedPreferences("syrivio_sp", Context.MODE_PRIVATE);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
