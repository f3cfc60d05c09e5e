/*
 * Sends a runtime-permission request to whichever ActivityCompat the app bundles, by calling its
 * static requestPermissions through ReflexTools. AndroidX is tried first and support v4 is the
 * fallback, and the choice is made again on every call with nothing cached. Because this class
 * extends ContextCompat, callers can also reach checkSelfPermission through it.
 */
package com.ue.v4.app;

import android.app.Activity;

import com.ue.v4.content.ContextCompat;
import com.ue.v4.util.ReflexTools;

public class ActivityCompat extends ContextCompat {

    private static final String AndroidX_Class_Name = "androidx.core.app.ActivityCompat";
    private static final String Android_Class_Name = "android.support.v4.app.ActivityCompat";
    /**
     * This is the context class loader of whichever thread first initialises this class. If it is
     * null, every lookup falls back to the support v4 name.
     */
    private static final ClassLoader classLoader;

    static {
        classLoader = Thread.currentThread().getContextClassLoader();
    }

    private static boolean isAndroidXSupport() {
        boolean findAndroidXSupport = false;

        try {
            if (ActivityCompat.classLoader != null &&
                    ActivityCompat.classLoader.loadClass(ActivityCompat.AndroidX_Class_Name) != null) {
                findAndroidXSupport = true;
            }
        } catch (ClassNotFoundException ignored) {
        }

        return findAndroidXSupport;
    }

    private static String getClassName() {
        String className;

        if (ActivityCompat.isAndroidXSupport()) {
            className = ActivityCompat.AndroidX_Class_Name;
        } else {
            className = ActivityCompat.Android_Class_Name;
        }

        return className;
    }

    /**
     * 反射调用 ActivityCompat.requestPermissions (优先 AndroidX，否则 support v4)
     *
     * @param activity    当前 Activity
     * @param permissions 申请的权限列表
     * @param requestCode 请求码
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {

        // ReflexTools catches any failure here, prints it and returns null. When neither library
        // is present, the request is dropped and no exception reaches the caller.
        ReflexTools.invokeMethod(ActivityCompat.getClassName(),
                "requestPermissions",
                new Class[]{Activity.class, String[].class, int.class},
                new Object[]{activity, permissions, requestCode});
    }

}
