/*
 * Offers a static permission request that chooses, on each call, a library class that loads
 * through the thread's context class loader, and forwards the call to that class by reflection.
 * getClassName tries the AndroidX candidate first and the support-library candidate second. It
 * returns an empty string when neither loads, and requestPermissions then only logs. Because the
 * class extends ContextCompat, the inherited public checkSelfPermission is also reachable through
 * ActivityCompat.
 */
package com.ue.link.core.lib.v4.app;

import android.app.Activity;
import android.text.TextUtils;

import com.hx.gs.lib.StringFog;
import com.ue.v4.util.ReflexTools;
import com.ue.link.core.lib.v4.content.ContextCompat;
import com.ue.link.core.util.Log;

/*
 * 负责兼容 Activity SDK
 */
public class ActivityCompat extends ContextCompat {

    private static final String AndroidX_Class_Name = StringFog.decrypt("");
    private static final String Android_Class_Name = StringFog.decrypt("");
    /**
     * Captured once, when the class initialises, from whichever thread triggers that; if it is
     * null, both checks report false and no call is forwarded.
     */
    private static final ClassLoader classLoader = Thread.currentThread().getContextClassLoader(); //获取当前线程的类加载器


    //判断是否有 AndroidX
    private static boolean hasAndroidXSupport() {
        try {
            if (classLoader != null) {
                Class aClass = classLoader.loadClass(AndroidX_Class_Name);
                if (aClass != null) {
                    return true;
                }
            }
        } catch (ClassNotFoundException ignore) {
        }
        return false;
    }

    //判断是否有 AndroidV4
    private static boolean hasAndroidSupport() {
        try {
            if (classLoader != null) {
                Class aClass = classLoader.loadClass(Android_Class_Name);
                if (aClass != null) {
                    return true;
                }
            }
        } catch (ClassNotFoundException ignore) {

        }
        return false;
    }

    /**
     * Order matters: when both classes load, the AndroidX name wins. The lookups repeat on every
     * call, since nothing is cached.
     */
    private static String getClassName() {
        if (hasAndroidXSupport()) {
            return AndroidX_Class_Name;
        } else if (hasAndroidSupport()) {
            return Android_Class_Name;
        } else {
            return "";
        }
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        String className = getClassName();
        if (TextUtils.isEmpty(className)) {
            Log.v(StringFog.decrypt(""), StringFog.decrypt(""));
        } else {
            // The Class array picks which static method the reflective call targets, so it must
            // match the target's parameters (Activity, String[], int) in order.
            ReflexTools.invokeMethod(className, StringFog.decrypt(""), new Class[]{Activity.class, String[].class, int.class}, new Object[]{activity, permissions, requestCode});  //反射调用
        }
    }
}
