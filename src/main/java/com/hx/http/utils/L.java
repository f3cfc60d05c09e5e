package com.hx.http.utils;

import android.util.Log;

/**
 * Writes error messages under the OkHttp tag, but only while the debug flag is set.
 */
public class L {

    private static boolean debug;

    public static void e(String message) {
        if (debug) {
            Log.e("OkHttp", message);
        }
    }
}
