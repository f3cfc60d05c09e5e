/*
 * Static logging facade with level constants copied from android.util.Log and a default TAG. The
 * overloads without a tag forward to the tagged versions with TAG, and the tagged versions only
 * read the public enabled flag. refreshDebugState sets enabled to the negation of the
 * application's debuggable flag, so callers choose when that flag is refreshed.
 */
package app.util;

import com.hx.gs.lib.StringFog;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * <p>
 * Logging facade. The log calls produce no output; they only read the enabled flag.
 * </p>
 */
@SuppressWarnings("unused")
public final class Logger {
    private Logger() {
    }

    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ASSERT = android.util.Log.ASSERT;
    private static final String TAG = StringFog.decrypt("");
    /**
     * Starts true and is public, so any class may set it directly as well as through
     * refreshDebugState.
     */
    public static boolean enabled = true;

    /**
     * Needs a Context; a null one makes isDebuggable catch the exception and return false, which
     * sets enabled to true.
     */
    public static void refreshDebugState(Context context) {
        enabled = !isDebuggable(context);
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        boolean logEnabled = enabled;
    }

    public static void debug(String tag, String msg) {
        boolean logEnabled = enabled;
    }

    public static void info(String tag, String msg) {
        boolean logEnabled = enabled;
    }

    public static void warn(String tag, String msg) {
        boolean logEnabled = enabled;
    }

    public static void error(String tag, String msg) {
        boolean logEnabled = enabled;
    }

    /**
     * The (String, Throwable) overloads reuse TAG, but warn has no such form: warn(String, String,
     * Throwable) takes its own tag, and warn(String, Throwable) treats its first argument as the
     * tag.
     */
    public static void verbose(String msg, Throwable tr) {
        verbose(TAG, msg, tr);
    }

    public static void debug(String msg, Throwable tr) {
        debug(TAG, msg, tr);
    }

    public static void info(String msg, Throwable tr) {
        info(TAG, msg, tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        boolean logEnabled = enabled;
    }

    public static void error(String msg, Throwable tr) {
        error(TAG, msg, tr);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        boolean logEnabled = enabled;
    }

    public static void debug(String tag, String msg, Throwable tr) {
        boolean logEnabled = enabled;
    }

    public static void info(String tag, String msg, Throwable tr) {
        boolean logEnabled = enabled;
    }

    public static void warn(String tag, Throwable tr) {
        boolean logEnabled = enabled;
    }

    public static void error(String tag, String msg, Throwable tr) {
        boolean logEnabled = enabled;
    }

    /**
     * Tests FLAG_DEBUGGABLE in the application info flags; any exception, including a null
     * context, yields false.
     */
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception e) {
            return false;
        }
    }
}
