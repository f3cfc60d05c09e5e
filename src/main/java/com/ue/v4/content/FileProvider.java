/*
 * Builds a content Uri for a file through whichever FileProvider the app bundles, by calling its
 * static getUriForFile reflectively. AndroidX is tried first and support v4 second. Each call
 * checks again which library is present, using the class loader captured when this class is
 * initialised.
 */
package com.ue.v4.content;

import android.content.Context;
import android.net.Uri;

import com.ue.v4.util.ReflexTools;

import java.io.File;

public class FileProvider {

    private static final String AndroidX_Class_Name = "androidx.core.content.FileProvider";
    private static final String Android_Class_Name = "android.support.v4.content.FileProvider";
    /**
     * This loader comes from whichever thread first initialises this class. A null loader sends
     * every call to the support v4 name.
     */
    private static final ClassLoader classLoader;

    static {
        classLoader = Thread.currentThread().getContextClassLoader();
    }

    private static boolean isAndroidXSupport() {
        boolean findAndroidXSupport = false;

        try {
            if (FileProvider.classLoader != null &&
                    FileProvider.classLoader.loadClass(FileProvider.AndroidX_Class_Name) != null) {
                findAndroidXSupport = true;
            }
        } catch (ClassNotFoundException ignored) {
        }

        return findAndroidXSupport;
    }

    private static String getClassName() {
        String className;

        if (FileProvider.isAndroidXSupport()) {
            className = FileProvider.AndroidX_Class_Name;
        } else {
            className = FileProvider.Android_Class_Name;
        }

        return className;
    }

    /**
     * 反射调用 FileProvider.getUriForFile
     *
     * @param context   上下文
     * @param authority FileProvider 的 authority
     * @param file      文件
     * @return 文件 Uri，反射调用失败时返回 null
     */
    public static Uri getUriForFile(Context context, String authority, File file) {

        // Any exception thrown by getUriForFile itself arrives as an InvocationTargetException,
        // which ReflexTools catches and prints. Callers therefore get null instead of the
        // exception.
        Object result = ReflexTools.invokeMethod(FileProvider.getClassName(),
                "getUriForFile",
                new Class[]{Context.class, String.class, File.class},
                new Object[]{context, authority, file});

        if (result != null) {
            return (Uri) result;
        }

        return null;
    }
}
