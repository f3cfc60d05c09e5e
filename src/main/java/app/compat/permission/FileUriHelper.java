/*
 * Finds one of two candidate classes by name through the thread's context class loader, then calls
 * getUriForFile as a static method on that class by reflection. resolveImplementationClass prefers
 * the primary name and falls back to the second. When neither class loads it yields an empty
 * string, and getUriForFile then only logs and returns null. The class lookup is repeated on each
 * call rather than cached.
 */
package app.compat.permission;

import app.util.Logger;
import app.util.ReflectUtil;

import com.hx.gs.lib.StringFog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

@SuppressWarnings("unused")
public class FileUriHelper {
    private static final String primaryClassName = StringFog.decrypt("");
    private static final String fallbackClassName = StringFog.decrypt("");
    /**
     * Captured once during class initialization from whichever thread first touches this class; if
     * it is null, both presence checks report false.
     */
    private static final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    private static String resolveImplementationClass() {
        if (hasPrimaryClass()) {
            return primaryClassName;
        }
        else if (hasFallbackClass()) {
            return fallbackClassName;
        }
        return "";
    }

    private static boolean hasFallbackClass() {
        if (classLoader != null) {
            try {
                return classLoader.loadClass(fallbackClassName) != null;
            }
            catch (ClassNotFoundException ignored) {
                return false;
            }
        }
        return false;
    }

    private static boolean hasPrimaryClass() {
        if (classLoader != null) {
            try {
                return classLoader.loadClass(primaryClassName) != null;
            }
            catch (ClassNotFoundException ignored) {
                return false;
            }
        }
        return false;
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        if (TextUtils.isEmpty(resolveImplementationClass())) {
            Logger.info(StringFog.decrypt(""),
                StringFog.decrypt(""));
        }
        else {
            // Resolution runs a second time here instead of reusing the earlier result; a null or
            // failed reflective call (invokeStatic catches every Throwable) falls through to
            // return null.
            Object result = ReflectUtil.invokeStatic(resolveImplementationClass(), StringFog.decrypt(""),
                new Class[] {
                    Context.class, String.class, File.class
                },
                new Object[] {
                    context, authority, file
                });
            if (result != null) {
                return (Uri)result;
            }
        }
        return null;
    }
}
