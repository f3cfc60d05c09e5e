/*
 * Stand-in for the StringFog XOR codec of the string-obfuscation plug-in (its old String API).
 * It decodes nothing: every string is handed back as given, so the code runs on the values it holds.
 */
package com.github.megatronking.stringfog.xor;

public final class StringFogImpl {

    /**
     * Returns data unchanged, where StringFog XORs it with key and Base64-encodes it.
     */
    public String encrypt(String data, String key) {
        return data;
    }

    public String decrypt(String data, String key) {
        return data;
    }

    public boolean overflow(String data, String key) {
        return false;
    }
}
