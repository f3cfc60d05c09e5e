/*
 * Reflection helpers that load classes by name through a context class loader captured at class
 * initialization. They call static or instance methods, construct objects, set fields and build
 * java.lang.reflect.Proxy instances. The public entry points catch every Throwable, print its
 * stack trace and return null, while the private workers throw. Instance calls choose the class
 * whose declared method matches, and createProxyAndInvoke joins proxy creation with such a call by
 * swapping a ProxyMarker placeholder for the proxy. setAccessible(true) is used throughout, so
 * non-public members are reached.
 */
package app.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * [反射接口封装]
 */
public class ReflectUtil {
    /**
     * If this is null, most workers return null at once; newProxy still passes it to
     * Proxy.newProxyInstance.
     */
    private static final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    /**
     * 反射静态类方法
     * @param packageName        全路径类名
     * @param methodName         方法名
     * @param parameterTypeClass 函数参数对象类型
     * @param parameterClassObj  函数参数值
     */
    public static Object invokeStatic(String packageName, String methodName, Class<?>[] parameterTypeClass, Object[] parameterClassObj) {
        // Delegates with a null staticMethodName, which selects the plain static-call branch of
        // invokeStaticViaInternal.
        Object ret = null;
        try {
            ret = invokeStaticViaInternal(packageName, null, methodName, parameterTypeClass, parameterClassObj);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * parameterTypeClass should hold ProxyMarker.class at the slot where the proxy goes, or the
     * arrays pass through unchanged; a null listener throws inside the worker and ends here as
     * null.
     */
    public static Object invokeWithProxy(Object clzObj, String packageName, String methodName, String proxyClassName, Object listener, Class<?>[] parameterTypeClass,
            Object[] parameterClassObj) {
        Object ret = null;
        try {
            ret = createProxyAndInvoke(clzObj, packageName, methodName, proxyClassName, listener, parameterTypeClass, parameterClassObj);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Calls the no-argument static method staticMethodName first and invokes methodName on what it
     * returned; an empty staticMethodName behaves like invokeStatic.
     */
    public static Object invokeStaticVia(String classPackageName, String staticMethodName, String methodName, Class<?>[] parameterTypeClass, Object[] parameterClassObj) {
        Object ret = null;
        try {
            ret = invokeStaticViaInternal(classPackageName, staticMethodName, methodName, parameterTypeClass, parameterClassObj);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 通过构造函数创建类对象
     * @param instanceClassName  类全路径名
     * @param parameterTypeClass 函数参数对象类型
     * @param parameterClassObj  函数参数值
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws ClassNotFoundException
     */
    private static Object constructInstance(String instanceClassName, Class<?>[] parameterTypeClass, Object[] parameterClassObj)
            throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, ClassNotFoundException {
        // Unlike the loadClassOrNull path, a missing class here throws ClassNotFoundException,
        // which createInstance catches.
        if (null == classLoader) {
            return null;
        }

        Class<?> instanceClass = classLoader.loadClass(instanceClassName);
        // getDeclaredConstructor matches the parameter types exactly, so passing a subclass where
        // the constructor declares a supertype throws NoSuchMethodException.
        Constructor<?> constructor = instanceClass.getDeclaredConstructor(parameterTypeClass);
        constructor.setAccessible(true);
        return constructor.newInstance(parameterClassObj);
    }

    /**
     * 创建类对象的实例
     * @param instanceClassName  类全路径名
     * @param parameterTypeClass 函数参数对象类型
     * @param parameterClassObj  函数参数值
     */
    public static Object createInstance(String instanceClassName, Class<?>[] parameterTypeClass, Object[] parameterClassObj) {
        Object instance = null;
        try {
            instance = constructInstance(instanceClassName, parameterTypeClass, parameterClassObj);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * 反射类的对象方法
     * @param clzObj             类对象
     * @param methodName         方法名
     * @param parameterTypeClass 函数参数对象类型
     * @param parameterClassObj  函数参数值
     */
    public static Object invokeMethodOn(Object clzObj, String packageName, String methodName, Class<?>[] parameterTypeClass, Object[] parameterClassObj) {
        Object result = null;
        try {
            result = invokeDeclaredMethod(clzObj, packageName, methodName, parameterTypeClass, parameterClassObj);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 反射类的对象方法
     * @param clzObj             类对象
     * @param methodName         方法名
     * @param parameterTypeClass 函数参数对象类型
     * @param parameterClassObj  函数参数值
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private static Object invokeDeclaredMethod(Object clzObj, String packageName, String methodName, Class<?>[] parameterTypeClass, Object[] parameterClassObj)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (null == clzObj) {
            return null;
        }

        Object result = null;
        // loadClassOrNull prints and swallows a load failure, so an unknown packageName quietly
        // switches to the interface search on clzObj.
        Class<?> clazz = loadClassOrNull(packageName);
        if (null == clazz) {
            result = invokeMethodOnInterfaces(clzObj, methodName, parameterTypeClass, parameterClassObj);
        }
        else {
            // The method must be declared directly on the named class; getDeclaredMethod does not
            // find inherited methods.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypeClass);
            method.setAccessible(true);
            result = method.invoke(clzObj, parameterClassObj);
        }

        return result;
    }

    /**
     * 反射类的对象方法
     * @param clzObj             类对象
     * @param methodName         方法名
     * @param parameterTypeClass 函数参数对象类型
     * @param parameterClassObj  函数参数值
     */
    public static Object invokeMethod(Object clzObj, String methodName, Class<?>[] parameterTypeClass, Object[] parameterClassObj) {
        Object result = null;
        try {
            // Skips any named class and searches only clzObj's interfaces, then its own runtime
            // class.
            result = invokeMethodOnInterfaces(clzObj, methodName, parameterTypeClass, parameterClassObj);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 反射类的对象方法
     * @param clzObj             类对象
     * @param methodName         方法名
     * @param parameterTypeClass 函数参数对象类型
     * @param parameterClassObj  函数参数值
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private static Object invokeMethodOnInterfaces(Object clzObj, String methodName, Class<?>[] parameterTypeClass, Object[] parameterClassObj)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (null == clzObj) {
            return null;
        }

        // clazz stays clzObj's runtime class unless an interface match replaces it; the identity
        // check below uses that to stop after the first interface that yields a match.
        Class<?> clazz = clzObj.getClass();
        Class<?>[] interfaces = clzObj.getClass().getInterfaces();
        if (interfaces.length > 0) {
            for (Class<?> childInterface : interfaces) {
                // A fresh map for each interface, keyed by class name, collects that interface
                // plus every type declaring one of its public methods, so superinterfaces are
                // searched too. HashMap iteration order decides which match wins when several
                // declare the method.
                Map<String, Class<?>> hashMap = new HashMap<String, Class<?>>();
                hashMap.put(childInterface.getName(), childInterface);
                for (Method method : childInterface.getMethods()) {
                    String mName = method.getDeclaringClass().getName();
                    if (!TextUtils.isEmpty(mName) && !hashMap.containsKey(mName)) {
                        hashMap.put(mName, method.getDeclaringClass());
                    }
                }
                Set<String> cNames = hashMap.keySet();
                for (String cName : cNames) {
                    Class<?> claz = hashMap.get(cName);
                    if (null == claz) {
                        continue;
                    }
                    else if (hasDeclaredMethod(claz, methodName, parameterTypeClass)) {
                        clazz = claz;
                        break;
                    }
                }
                if (clazz != clzObj.getClass()) {
                    break;
                }
            }
        }

        // With no interface match this sees only methods declared by clzObj's runtime class, not
        // its superclasses. When clazz is an interface, invoking its Method on clzObj dispatches
        // to the object's implementation.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypeClass);
        method.setAccessible(true);
        return method.invoke(clzObj, parameterClassObj);
    }

    /**
     * 反射类的对象属性
     * @param clz    类对象
     * @param name   变量名
     * @param refObj 变量值
     */
    public static void setFieldValue(Object clz, String packageName, String name, Object refObj) {
        // A class that fails to load makes this return with nothing set; field errors such as a
        // missing name are printed and swallowed, and null as clz works for a static field.
        Class<?> clazz = loadClassOrNull(packageName);
        if (null == clazz) {
            return;
        }

        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(clz, refObj);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null without printing when the loader is null, and prints the stack trace then
     * returns null when loading fails.
     */
    public static Class<?> loadClassOrNull(String packageName) {
        if (null == classLoader) {
            return null;
        }

        Class<?> clazz = null;
        try {
            clazz = classLoader.loadClass(packageName);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return clazz;
    }

    /**
     * 通过处理器类创建目标接口的代理实例
     * @param clazz        代理接口
     * @param handlerClass InvocationHandler实现类
     * @param args         处理器构造函数的参数
     * @return 代理实例
     */
    public static Object newProxyWithHandlerClass(Class<?> clazz, Class<?> handlerClass, Object args) {
        // Only clazz is checked for null; a null handlerClass or args throws inside the try and
        // comes back as null.
        if (null == clazz) {
            return null;
        }

        try {
            return newProxyForHandler(clazz, handlerClass.getName(), args);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反射获取代理对象的实例
     * @param clazz   代理对象类
     * @param handler 调用处理器
     * @return 代理实例
     */
    public static Object newProxy(Class<?> clazz, InvocationHandler handler) {

        if (null == clazz) {
            return null;
        }

        try {
            // The proxy implements only clazz, which must be an interface; otherwise
            // Proxy.newProxyInstance throws IllegalArgumentException and null is returned.
            return Proxy.newProxyInstance(classLoader, new Class<?>[] { clazz }, handler);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查找声明该方法的接口，找不到时返回对象自身的类
     * @param clzObj             类对象
     * @param methodName         方法名
     * @param parameterTypeClass 函数参数对象类型
     */
    private Class<?> findImplementingInterface(Object clzObj, String methodName, Class<?>[] parameterTypeClass) {
        // Searches the same way as invokeMethodOnInterfaces but returns the matching type instead
        // of calling the method; with no match it returns clzObj's runtime class.
        if (null == clzObj) {
            return null;
        }
        Class<?> clazz = clzObj.getClass();
        Class<?>[] interfaces = clzObj.getClass().getInterfaces();
        if (interfaces.length > 0) {
            for (Class<?> childInterface : interfaces) {
                Map<String, Class<?>> hashMap = new HashMap<String, Class<?>>();
                hashMap.put(childInterface.getName(), childInterface);
                for (Method method : childInterface.getMethods()) {
                    String mName = method.getDeclaringClass().getName();
                    if (!TextUtils.isEmpty(mName) && !hashMap.containsKey(mName)) {
                        hashMap.put(mName, method.getDeclaringClass());
                    }
                }
                Set<String> cNames = hashMap.keySet();
                for (String cName : cNames) {
                    Class<?> claz = hashMap.get(cName);
                    if (null == claz) {
                        continue;
                    }
                    else if (hasDeclaredMethod(claz, methodName, parameterTypeClass)) {
                        return claz;
                    }
                }
            }
        }
        return clazz;
    }

    private static Object invokeStaticViaInternal(
            String classPackageName,
            String staticMethodName,
            String methodName,
            Class<?>[] parameterTypeClass,
            Object[] parameterClassObj) throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException {
        if (null == classLoader) {
            return null;
        }

        Object ret = null;
        if (!TextUtils.isEmpty(staticMethodName)) {
            // The static method's result is cast to clz, so it must be an instance of that class
            // or null. methodName is then looked up on clz and invoked on that instance; passing
            // clz as the receiver for the static call is ignored by reflection.
            Class<?> clz = classLoader.loadClass(classPackageName);
            Method callMethod = clz.getDeclaredMethod(staticMethodName);
            callMethod.setAccessible(true);
            Object invokeRet = callMethod.invoke(clz);
            Method invokeMethod = clz.getDeclaredMethod(methodName, parameterTypeClass);
            invokeMethod.setAccessible(true);
            ret = invokeMethod.invoke(clz.cast(invokeRet), parameterClassObj);
        }
        else {
            Class<?> clz = classLoader.loadClass(classPackageName);
            Method method = clz.getDeclaredMethod(methodName, parameterTypeClass);
            method.setAccessible(true);
            // For a static method reflection ignores the receiver, so passing clz works the same
            // as passing null.
            ret = method.invoke(clz, parameterClassObj);
        }
        return ret;
    }

    private static Object createProxyAndInvoke(
            Object clzObj,
            String packageName,
            String methodName,
            String proxyClassName,
            Object listener,
            Class<?>[] parameterTypeClass,
            Object[] parameterClassObj) throws ClassNotFoundException {
        if (null == classLoader) {
            return null;
        }

        // packageName names the interface the proxy implements; a missing one throws
        // ClassNotFoundException up to invokeWithProxy.
        Class<?> clazz = classLoader.loadClass(packageName);
        // The handler class needs a one-argument constructor whose parameter type is exactly
        // listener's runtime class; if construction fails, createInstance returns null and so does
        // this call.
        InvocationHandler handler = (InvocationHandler)createInstance(proxyClassName, new Class<?>[] { listener.getClass() }, new Object[] { listener });
        if (null == handler) {
            return null;
        }

        Object proxy = Proxy.newProxyInstance(classLoader, new Class<?>[] { clazz }, handler);
        // Example: types {String.class, ProxyMarker.class} with values {"a", null} become
        // {String.class, clazz} and {"a", proxy}. Only the first marker is replaced, and the
        // caller's arrays are modified in place.
        for (int arrayIndex = 0; arrayIndex < parameterTypeClass.length; arrayIndex++) {
            if (ProxyMarker.class.equals(parameterTypeClass[arrayIndex])) {
                parameterTypeClass[arrayIndex] = clazz;
                parameterClassObj[arrayIndex] = proxy;
                break;
            }
        }
        // The call goes through the interface search rather than a named class, so the target
        // method must be declared on one of clzObj's interfaces or on its runtime class.
        return invokeMethod(clzObj, methodName, parameterTypeClass, parameterClassObj);
    }

    private static Object newProxyForHandler(Class<?> clazz, String handlerClassName, Object args) {

        if (null == classLoader) {
            return null;
        }

        Class<?> targetClass = args.getClass();
        // The handler constructor's parameter type is args's last directly implemented interface
        // (an object implementing A and B gives B), or args's own class when it implements none.
        Class<?> childClass = args.getClass().getInterfaces().length > 0
            ? args.getClass().getInterfaces()[args.getClass().getInterfaces().length - 1] : targetClass;

        InvocationHandler handler = (InvocationHandler)createInstance(handlerClassName, new Class<?>[] { childClass }, new Object[] { args });
        if (null == handler) {
            return null;
        }

        return Proxy.newProxyInstance(classLoader, new Class<?>[] { clazz }, handler);
    }

    /**
     * Checks only methods the class itself declares; a NoSuchMethodException means false.
     */
    private static boolean hasDeclaredMethod(Class<?> mClass, String mMethodName, Class<?>[] mClasses) {
        try {
            if (mClass.getDeclaredMethod(mMethodName, mClasses) != null) {
                return true;
            }
        }
        catch (NoSuchMethodException e) {

        }
        return false;
    }

    /**
     * Placeholder type put in parameterTypeClass to mark where createProxyAndInvoke inserts the
     * generated proxy and its interface type.
     */
    public static final class ProxyMarker {

    }
}
