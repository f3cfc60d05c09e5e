/*
 * One crypt routine serves both directions because the RC4 keystream is XORed onto the data.
 * encrypt applies it and then Base64-encodes, while decrypt Base64-decodes and then applies it.
 * Any exception becomes an empty string.
 */
package app.util;

import com.hx.gs.lib.StringFog;

import android.util.Base64;

/**
 * RC4加解密，密文以Base64编码传输。
 */
@SuppressWarnings("unused")
public final class Rc4Codec {
    private static final String key = new String(new byte[] {});

    public static String decrypt(String cipherText) {
        String result;
        try {
            // getBytes and new String here use the platform default charset, while encrypt encodes
            // the plain text with a named charset.
            result = new String(crypt(Base64.decode(cipherText.getBytes(), Base64.NO_WRAP), key));
        }
        catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static String encrypt(String plainText) {
        String result;
        try {
            result = new String(Base64.encode(crypt(plainText.getBytes(StringFog.decrypt("")), key),
                Base64.NO_WRAP));
        }
        catch (Exception e) {
            result = "";
        }
        return result;
    }

    private static byte[] crypt(byte[] bt, String pass) {
        int[] iS = new int[256];
        char[] iK = new char[256];
        int mLen = pass.length();
        int j = 0;
        // Key scheduling: the key repeats to fill 256 slots (a 3-char key gives k0,k1,k2,k0,...)
        // and iS starts as the identity permutation.
        for (int i = 0; i < 256; i++) {
            iK[i] = pass.charAt((i % mLen));
            iS[i] = i;
        }
        for (int i = 0; i < 256; i++) {
            j = ((j + iS[i]) + iK[i]) & 0xFF;
            int pSwap = iS[i];
            iS[i] = iS[j];
            iS[j] = pSwap;
        }
        // The state is rebuilt on every call, so each message is processed from the start of the
        // keystream.
        j = 0;
        int i = 0;
        byte[] cryptByte = new byte[bt.length];
        for (int offset = 0, mBt = bt.length; offset < mBt; offset++) {
            i = (i + 1) & 0xFF;
            j = (j + iS[i]) & 0xFF;
            int tempSwap = iS[i];
            iS[i] = iS[j];
            iS[j] = tempSwap;
            int intT = (iS[i] + iS[j]) & 0xFF;
            cryptByte[offset] = (byte)(bt[offset] ^ iS[intT]);
        }
        return cryptByte;
    }
}
