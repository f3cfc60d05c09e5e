/*
 * Writes and reads values in one private SharedPreferences file, choosing the typed call by
 * runtime type. put chooses by the value's type and get by the default's type, so a value must be
 * read back with a default of the type it was written with.
 */
package com.ue.privacy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the privacy choice in a private preferences file. The type of the default value given to
 * get decides how the stored value is read.
 */
public class SPUtil {

    private static final String FILE_NAME = "ue_privacy";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other type, Integer and null included, is stored as its String form, so
            // put(key, 5) must be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default that is neither Boolean nor Long is cast to String, so it must be a String or
        // null.
        return sp.getString(key, (String) defaultObject);
    }
}
