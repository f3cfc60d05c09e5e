/*
 * Checks a permission by calling, through reflection, a method on whichever library class loads
 * through the thread's context class loader, trying AndroidX first and the support library second.
 * When neither class loads, or the call yields null, the result falls back to
 * PackageManager.PERMISSION_DENIED. The lookup helpers are private, so ActivityCompat carries its
 * own copies and inherits only checkSelfPermission.
 */
package com.ue.link.core.lib.v4.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hx.gs.lib.StringFog;
import com.ue.v4.util.ReflexTools;
import com.ue.link.core.util.Log;

/*
 * 负责兼容 Context SDK
 */
public class ContextCompat {

    private static final String AndroidX_Class_Name = StringFog.decrypt("");
    private static final String Android_Class_Name = StringFog.decrypt("");

    /**
     * Read once during class initialisation; a null loader makes both support checks false, so
     * every check returns PERMISSION_DENIED.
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
     * 检查权限
     */
    public static int checkSelfPermission(Context context, String permission) {
        // getClassName runs twice per check, once here and once for the call, so each class lookup
        // happens twice.
        if (TextUtils.isEmpty(getClassName())) {
            Log.v(StringFog.decrypt(""), StringFog.decrypt(""));
        } else {
            Object checkSelfPermission = ReflexTools.invokeMethod(getClassName(), StringFog.decrypt(""), new Class[]{Context.class, String.class}, new Object[]{context, permission});//反射调用
            if (checkSelfPermission != null) {
                // This cast unboxes the reflective result; a result that is not an Integer would
                // throw ClassCastException here.
                return (Integer) checkSelfPermission;
            }
        }

        // Reached when no library class loads or when the reflective call returns null; denial is
        // the default.
        return PackageManager.PERMISSION_DENIED;
    }

}
