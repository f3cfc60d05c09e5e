/*
 * Turns a File into a Uri by calling, through reflection, a static method on the first library
 * class that loads through the thread's context class loader, trying AndroidX first and the
 * support library second. When neither class loads, or the call gives null, getUriForFile returns
 * null, so callers must check for null before using the Uri. Unlike ActivityCompat, it stands
 * alone and inherits nothing from ContextCompat.
 */
package com.ue.link.core.lib.v4.content;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hx.gs.lib.StringFog;
import com.ue.v4.util.ReflexTools;
import com.ue.link.core.util.Log;

import java.io.File;

/*
 * 负责兼容AndroidX SDK
 */
public class FileProvider {

    private static final String AndroidX_Class_Name = StringFog.decrypt("");
    private static final String Android_Class_Name = StringFog.decrypt("");
    /**
     * Fixed when the class initialises; if it is null, both checks fail and every call returns
     * null.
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
     * AndroidX is preferred when both classes exist; an empty string means no library was found.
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
     * 获取 FileProvider 路径
     * */
    public static Uri getUriForFile(Context context,String authority , File file) {
        if (TextUtils.isEmpty(getClassName())) {
            Log.v(StringFog.decrypt(""), StringFog.decrypt(""));
        } else {
            // The authority and file are passed through unchanged, with parameter types in the
            // order Context, String, File.
            Object uriForFile = ReflexTools.invokeMethod(getClassName(), StringFog.decrypt(""), new Class[]{Context.class, String.class, File.class}, new Object[]{context, authority, file});//反射调用 FileProvider
            if (uriForFile != null) {
                return (Uri) uriForFile;
            }
        }

        // Callers receive null both when no library is present and when the reflective call
        // returns nothing.
        return null;
    }
}
