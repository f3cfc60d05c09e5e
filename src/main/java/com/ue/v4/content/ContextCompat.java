/*
 * Checks a permission through whichever ContextCompat the app bundles, by calling its static
 * checkSelfPermission reflectively. AndroidX is preferred and support v4 is the fallback. The
 * class name is resolved again on every call with the loader captured when this class is
 * initialised, and ActivityCompat inherits this public method.
 */
package com.ue.v4.content;

import android.content.Context;

import com.ue.v4.util.ReflexTools;

public class ContextCompat {

    private static final String AndroidX_Class_Name = "androidx.core.content.ContextCompat";
    private static final String Android_Class_Name = "android.support.v4.content.ContextCompat";
    /**
     * This is captured once, from the thread that first initialises this class. A null loader
     * makes getClassName always choose the support v4 name.
     */
    private static final ClassLoader classLoader;

    static {
        classLoader = Thread.currentThread().getContextClassLoader();
    }

    private static boolean isAndroidXSupport() {
        boolean findAndroidXSupport = false;

        try {
            if (ContextCompat.classLoader != null &&
                    ContextCompat.classLoader.loadClass(ContextCompat.AndroidX_Class_Name) != null) {
                findAndroidXSupport = true;
            }
        } catch (ClassNotFoundException ignored) {
        }

        return findAndroidXSupport;
    }

    private static String getClassName() {
        String className;

        if (ContextCompat.isAndroidXSupport()) {
            className = ContextCompat.AndroidX_Class_Name;
        } else {
            className = ContextCompat.Android_Class_Name;
        }

        return className;
    }

    /**
     * 反射调用 ContextCompat.checkSelfPermission
     *
     * @param context    上下文
     * @param permission 权限名
     * @return 检查结果，反射调用失败时返回 -1
     */
    public static int checkSelfPermission(Context context, String permission) {

        Object result = ReflexTools.invokeMethod(ContextCompat.getClassName(),
                "checkSelfPermission",
                new Class[]{Context.class, String.class},
                new Object[]{context, permission});

        if (result != null) {
            return (int) result;
        }

        // This is reached when the reflective call fails or neither library loads. The value -1
        // matches PackageManager.PERMISSION_DENIED, so a failure looks like a denial to callers.
        return -1;
    }
}
