/*
 * Forwards a verbose log line to android.util.Log unchanged and returns its result.
 */
package com.ue.link.core.util;

/**
 * The core's log, in android.util.Log's form.
 */
public class Log {

    public static int v(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }
}
