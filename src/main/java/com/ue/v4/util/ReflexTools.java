package com.ue.v4.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflection helpers. Every public method catches all Throwables, prints them and returns null or
 * does nothing, so null also stands for failure. The private variants throw instead.
 */
public class ReflexTools {

    private static final ClassLoader classLoader;

    static {
        // Captured once at class initialization. Every lookup by name here uses this loader and
        // returns null when it is null.
        classLoader = Thread.currentThread().getContextClassLoader();
    }

    /**
     * 反射调用 Static 方法
     *
     * @param className   类名
     * @param methodName  方法名
     * @param parmTypes   参数类型列表
     * @param parmObjects 参数列表
     * @return 返回对象
     */
    public static Object invokeMethod(String className, String methodName, Class<?>[] parmTypes, Object[] parmObjects) {

        try {
            return ReflexTools.invokeMethods(className, null, methodName, parmTypes, parmObjects);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 反射调用 Static 方法
     *
     * @param className   类名
     * @param midMethod   中间取值方法 (如 getInstance() 等用 Static 静态取值方式取值)
     * @param methodName  方法名
     * @param parmTypes   参数类型列表
     * @param parmObjects 参数列表
     * @return 返回对象
     */
    public static Object invokeMethod(String className, String midMethod, String methodName, Class<?>[] parmTypes, Object[] parmObjects) {

        try {
            return ReflexTools.invokeMethods(className, midMethod, methodName, parmTypes, parmObjects);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 获取新实例反射调用
     *
     * @param className   类名
     * @param parmTypes   参数类型列表
     * @param parmObjects 参数列表
     * @return 返回对象
     */
    public static Object newInstance(String className, Class<?>[] parmTypes, Object[] parmObjects) {

        try {
            return ReflexTools.newObject(className, parmTypes, parmObjects);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 反射调用类的方法
     *
     * @param clzObj      类对象
     * @param clzName     类名
     * @param methodName  方法名
     * @param parmTypes   参数类型列表
     * @param parmObjects 参数列表
     * @return 返回对象
     */
    public static Object objInvoke(Object clzObj, String clzName, String methodName, Class<?>[] parmTypes, Object[] parmObjects) {

        try {
            return ReflexTools.objectInvoke(clzObj, clzName, methodName, parmTypes, parmObjects);
        } catch (Throwable throwable) {

            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 反射调用类的方法(无类名)
     * 注意：先在当前对象的接口类中查找声明此方法的类，找不到时使用当前对象类；
     * 此方法只针对唯一的公共接口
     *
     * @param clzObj      类对象
     * @param methodName  方法名
     * @param parmTypes   参数类型列表
     * @param parmObjects 参数列表
     * @return 返回对象
     */
    public static Object objInvoke(Object clzObj, String methodName, Class<?>[] parmTypes, Object[] parmObjects) {

        try {
            return ReflexTools.objectInvoke(clzObj, methodName, parmTypes, parmObjects);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 是否含有指定方法
     *
     * @param mClass     要查找的类
     * @param methodName 方法名
     * @param parmTypes  参数类型列表
     */
    private static boolean tryGetDeclaredMethod(Class<?> mClass, String methodName, Class<?>[] parmTypes) {

        try {
            // Only methods declared directly on mClass count; inherited ones are not found.
            Method method = mClass.getDeclaredMethod(methodName, parmTypes);
            if (method == null) {
                return false;
            } else {
                return true;
            }
        } catch (NoSuchMethodException ignored) {
            return false;
        }
    }

    /**
     * 查找声明指定方法的接口类，找不到时返回对象自身的类
     */
    private Class<?> findInterface(Object clzObj, String methodName, Class<?>[] parmTypes) {
        Class<?> methodClass;
        if (null != clzObj) {
            methodClass = clzObj.getClass();
            Class<?>[] interfaceArr = clzObj.getClass().getInterfaces();
            if (interfaceArr.length > 0) {
                for (Class<?> interfaceClass : interfaceArr) {
                    Map<String, Class> classMethodMap = new HashMap<>();
                    classMethodMap.put(interfaceClass.getName(), interfaceClass);
                    Method[] methods = interfaceClass.getMethods();
                    for (Method method : methods) {
                        String clzName = method.getDeclaringClass().getName();
                        if (!TextUtils.isEmpty(clzName)) {
                            if (!classMethodMap.containsKey(clzName)) {
                                classMethodMap.put(clzName, method.getDeclaringClass());
                            }
                        }
                    }
                    for (String clzName : classMethodMap.keySet()) {
                        Class tClass = classMethodMap.get(clzName);
                        if (tClass != null) {
                            if (ReflexTools.tryGetDeclaredMethod(tClass, methodName, parmTypes)) {
                                methodClass = tClass;
                                break;
                            }
                        }
                    }
                    if (methodClass != clzObj.getClass()) {
                        break;
                    }
                }
            }
        } else {
            methodClass = null;
        }

        return methodClass;
    }

    /**
     * 设置类变量
     *
     * @param clzObj      类对象
     * @param clzName     类名
     * @param fieldName   成员变量名
     * @param valueObject 设置的对象
     */
    public static void setField(Object clzObj, String clzName, String fieldName, Object valueObject) {
        // Only fields declared on clzName itself are found; pass a null clzObj for a static field.
        // An unloadable class or any failure leaves the field unchanged, with no signal to the
        // caller.
        Class clz = getClass(clzName);
        if (null != clz) {
            try {
                Field field = clz.getDeclaredField(fieldName);
                if (null != field) {
                    field.setAccessible(true);
                    field.set(clzObj, valueObject);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 设置代理
     *
     * @param hookOrigObj   被调用的对象
     * @param hookFieldName 被代理的接口类名
     * @param methodName    调用的方法名
     * @param proxyClzName  InvocationHandler 实现类名
     * @param origObj       传给 InvocationHandler 构造方法的对象
     * @param parmTypes     参数类型列表 (ReplaceClass 处替换为代理)
     * @param parmObjects   参数列表
     * @return 返回对象
     */
    public static Object setProxy(Object hookOrigObj, String hookFieldName, String methodName, String proxyClzName, Object origObj,
                                  Class<?>[] parmTypes, Object[] parmObjects) {

        try {
            return ReflexTools.proxyClass(hookOrigObj, hookFieldName, methodName, proxyClzName, origObj, parmTypes, parmObjects);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * get Class
     *
     * @param clzName 类名
     * @return 加载的类，失败时返回 null
     */
    public static Class<?> getClass(String clzName) {

        Class<?> clz;

        if (null == classLoader) {
            return null;
        }

        try {
            clz = classLoader.loadClass(clzName);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            clz = null;
        }

        return clz;
    }

    /**
     * 动态代理转换
     *
     * @param origClz   原返回类
     * @param hookClz   代理类
     * @param invokeObj 代理方法
     * @return 代理对象，失败时返回 null
     */
    public static Object proxyObj(Class<?> origClz, Class<?> hookClz, Object invokeObj) {

        if (origClz == null) {
            return null;
        }
        try {
            // A null hookClz or invokeObj throws inside this call, so null is returned.
            return ReflexTools.proxyObj(origClz, hookClz.getName(), invokeObj);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 动态代理转换
     *
     * @param origClz    原返回类
     * @param invocation 代理执行
     * @return 代理对象，失败时返回 null
     */
    public static Object proxyObj(Class<?> origClz, InvocationHandler invocation) {

        if (origClz == null) {
            return null;
        }
        try {
            // origClz must be an interface, otherwise Proxy throws and null is returned. The proxy
            // implements only that one type.
            return Proxy.newProxyInstance(classLoader, new Class[]{origClz}, invocation);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * 反射实例化类
     *
     * @param className   类名
     * @param parmTypes   参数列表的类型
     * @param parmObjects 参数
     * @return 返回对象
     */
    private static Object newObject(String className, Class<?>[] parmTypes, Object[] parmObjects)
            throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, ClassNotFoundException {

        Object value;

        if (null == ReflexTools.classLoader) {
            return null;
        }

        Class<?> clazz = ReflexTools.classLoader.loadClass(className);
        // Constructor parameter types must match exactly. setAccessible lets private constructors
        // be used.
        Constructor<?> constructor = clazz.getDeclaredConstructor(parmTypes);
        if (null == constructor) {
            value = null;
        } else {
            constructor.setAccessible(true);
            value = constructor.newInstance(parmObjects);
        }

        return value;
    }

    /**
     * 类方法操作(未指定类名)
     * 注意：先在当前对象的接口类中查找声明此方法的类，找不到时使用当前对象类；
     * 此方法只针对唯一的公共接口
     *
     * @param clzObj      ：要操作的对象
     * @param methodName  ：操作的方法名
     * @param parmTypes   ：参数类型
     * @param parmObjects ：参数列表
     * @return object
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private static Object objectInvoke(Object clzObj, String methodName, Class<?>[] parmTypes, Object[] parmObjects)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        Class<?> methodClass;
        Object value;

        if (null != clzObj) {
            methodClass = clzObj.getClass();
            // getInterfaces returns only the interfaces the concrete class names directly, not
            // those inherited from its superclasses.
            Class<?>[] interfaceArr = clzObj.getClass().getInterfaces();
            if (interfaceArr.length > 0) {
                for (Class<?> interfaceClass : interfaceArr) {
                    // Candidates are the interface plus every type that declares one of its public
                    // methods, which covers its superinterfaces.
                    Map<String, Class> classMethodMap = new HashMap<>();
                    classMethodMap.put(interfaceClass.getName(), interfaceClass);
                    Method[] methods = interfaceClass.getMethods();
                    for (Method method : methods) {
                        String clzName = method.getDeclaringClass().getName();
                        if (!TextUtils.isEmpty(clzName)) {
                            if (!classMethodMap.containsKey(clzName)) {
                                classMethodMap.put(clzName, method.getDeclaringClass());
                            }
                        }
                    }
                    // HashMap order is unspecified, so when several candidates declare the method,
                    // which one is used is not fixed.
                    for (String clzName : classMethodMap.keySet()) {
                        Class tClass = classMethodMap.get(clzName);
                        if (tClass != null) {
                            if (ReflexTools.tryGetDeclaredMethod(tClass, methodName, parmTypes)) {
                                methodClass = tClass;
                                break;
                            }
                        }
                    }
                    // Stop at the first interface that produced a match.
                    if (methodClass != clzObj.getClass()) {
                        break;
                    }
                }
            }
            // With no match in any interface, the lookup falls back to the concrete class. There
            // an inherited method throws NoSuchMethodException.
            Method method = methodClass.getDeclaredMethod(methodName, parmTypes);
            if (null == method) {
                value = null;
            } else {
                // This is needed when the declaring type is not public.
                method.setAccessible(true);
                value = method.invoke(clzObj, parmObjects);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * 类方法操作
     *
     * @param clzObj      ：要操作的对象
     * @param clzName     :类名
     * @param methodName  ：操作的方法名
     * @param parmTypes   ：参数类型
     * @param parmObjects ：参数列表
     * @return object
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private static Object objectInvoke(Object clzObj, String clzName, String methodName, Class<?>[] parmTypes, Object[] parmObjects)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        Object value;

        if (null != clzObj) {
            // An unloadable clzName falls back to the interface search instead of failing.
            Class<?> clz = ReflexTools.getClass(clzName);
            if (null == clz) {
                value = ReflexTools.objectInvoke(clzObj, methodName, parmTypes, parmObjects);
            } else {
                // Only methods declared on clz itself are found. clzObj must be an instance of
                // clz, or invoke throws IllegalArgumentException.
                Method method = clz.getDeclaredMethod(methodName, parmTypes);
                if (null == method) {
                    value = null;
                } else {
                    method.setAccessible(true);
                    value = method.invoke(clzObj, parmObjects);
                }
            }

        } else {
            value = null;
        }

        return value;
    }

    /**
     * 反射调用
     *
     * @param className   通用类名
     * @param midMethod   中间取值方法名 (静态方法)，为空时直接调用静态方法
     * @param methodName  执行的方法名
     * @param parmTypes   方法参数类型列表
     * @param parmObjects 方法参数列表
     * @return invoke 返回的对象
     * @throws NoSuchMethodException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private static Object invokeMethods(String className, String midMethod, String methodName, Class<?>[] parmTypes, Object[] parmObjects)
            throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException {

        Object value = null;

        if (null == ReflexTools.classLoader) {
            return value;
        }

        // An empty midMethod name is treated like null and takes the plain static path.
        if (!TextUtils.isEmpty(midMethod)) {
            Class<?> clazzImpl = ReflexTools.classLoader.loadClass(className);
            // midMethod must be a no-argument static method declared on className. For a static
            // method, invoke ignores the receiver argument.
            Method methodImpl = clazzImpl.getDeclaredMethod(midMethod);
            methodImpl.setAccessible(true);
            Object obj = methodImpl.invoke(clazzImpl);
            Method method = clazzImpl.getDeclaredMethod(methodName, parmTypes);
            method.setAccessible(true);
            // cast throws ClassCastException if the getter returns another type, and a null
            // instance makes invoke throw.
            value = method.invoke(clazzImpl.cast(obj), parmObjects);
        } else {
            Class<?> clazz = ReflexTools.classLoader.loadClass(className);
            // Only methods declared on className itself are found, not inherited ones.
            Method method = clazz.getDeclaredMethod(methodName, parmTypes);
            method.setAccessible(true);
            value = method.invoke(clazz, parmObjects);
        }

        return value;
    }

    /**
     * 代理反射转换
     *
     * @param hookOrigObj   被调用的对象
     * @param hookFieldName 被代理的接口类名
     * @param methodName    调用的方法名
     * @param proxyClzName  InvocationHandler 实现类名
     * @param origObj       传给 InvocationHandler 构造方法的对象
     * @param parmTypes     参数类型列表 (ReplaceClass 处替换为代理)
     * @param parmObjects   参数列表
     * @return 返回对象
     * @throws ClassNotFoundException
     */
    private static Object proxyClass(Object hookOrigObj, String hookFieldName, String methodName, String proxyClzName, Object origObj,
                                     Class<?>[] parmTypes, Object[] parmObjects) throws ClassNotFoundException {

        Object retValue = null;

        if (null == ReflexTools.classLoader) {
            return retValue;
        }

        Class<?> clazzImpl = ReflexTools.classLoader.loadClass(hookFieldName);
        // The handler class needs a constructor taking exactly origObj's runtime class. A null
        // origObj throws here.
        Object proxyObj = newInstance(proxyClzName,
                new Class<?>[]{origObj.getClass()}, new Object[]{origObj});
        if (null == proxyObj) {
            return retValue;
        }

        // This throws ClassCastException if the built object is not an InvocationHandler.
        InvocationHandler invocation = (InvocationHandler) proxyObj;
        Object hookProObj = Proxy.newProxyInstance(classLoader, new Class<?>[]{clazzImpl}, invocation);
        // Only the first ReplaceClass slot is replaced, and the caller's parmTypes and parmObjects
        // arrays are changed in place. With no such slot, the proxy is built but never passed on.
        for (int i = 0; i < parmTypes.length; i++) {
            Class<?> item = parmTypes[i];
            if (ReplaceClass.class.equals(item)) {
                parmTypes[i] = clazzImpl;
                parmObjects[i] = hookProObj;
                break;
            }
        }
        // No class name is given, so dispatch goes through the interface search.
        retValue = objInvoke(hookOrigObj, methodName, parmTypes, parmObjects);

        return retValue;
    }

    /**
     * 动态代理转换
     *
     * @param origClz  原返回类
     * @param hookName 代理类
     * @param origObj  代理方法
     * @return 代理对象，失败时返回 null
     */
    private static Object proxyObj(Class<?> origClz, String hookName, Object origObj) {

        Object value;

        if (null == ReflexTools.classLoader) {
            return null;
        }

        // Example: if origObj's class implements A and then B, the handler is built with a
        // constructor taking B. With no interfaces, it takes origObj's own class.
        Class<?> hookClass = origObj.getClass();
        Class<?> interFaceClass;
        Class<?>[] interfaceArr = origObj.getClass().getInterfaces();
        int interfaceSize = interfaceArr.length;
        if (interfaceSize > 0) {
            interFaceClass = interfaceArr[interfaceArr.length - 1];
        } else {
            interFaceClass = hookClass;
        }
        Object proxyObj = ReflexTools.newInstance(hookName,
                new Class<?>[]{interFaceClass}, new Object[]{origObj});
        if (null == proxyObj) {
            value = null;
        } else {
            InvocationHandler invocation = (InvocationHandler) proxyObj;
            // The proxy exposes origClz, not the type the handler was constructed with.
            value = Proxy.newProxyInstance(ReflexTools.classLoader, new Class<?>[]{origClz}, invocation);
        }

        return value;
    }

    /**
     * 代理类中继
     */
    public final class ReplaceClass {
    }
}
