/*
 * Static wrappers around one shared StringFogImpl from the StringFog xor library. encrypt, decrypt
 * and isOverflow each pass the same fixed second argument to the matching library method.
 */
package com.hx.gs.lib;

import com.github.megatronking.stringfog.xor.StringFogImpl;

/**
 * 字符串混淆
 */
public final class StringFog {

    private static final StringFogImpl stringFog = new StringFogImpl();

    /**
     * 加密
     */
    public static String encrypt(String data) {
        return stringFog.encrypt(data, "");
    }

    /**
     * 解密
     */
    public static String decrypt(String data) {
        return stringFog.decrypt(data, "");
    }
    
    public static boolean isOverflow(String data) {
        return stringFog.overflow(data, "");
    }
}
