/*
 * Wraps Rc4Codec so that null or empty input and any exception all become an empty string instead
 * of reaching the caller.
 */
package app.util;

import android.text.TextUtils;

@SuppressWarnings("unused")
public final class CodecUtil {
    public static String safeDecrypt(String cipherText) {
        String result;
        try {
            if (TextUtils.isEmpty(cipherText)) {
                result = "";
            }
            else {
                result = Rc4Codec.decrypt(cipherText);
            }
        }
        catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Mirrors safeDecrypt: null or empty plain text skips Rc4Codec entirely and returns an empty
     * string.
     */
    public static String safeEncrypt(String plainText) {
        String result;
        try {
            if (TextUtils.isEmpty(plainText)) {
                result = "";
            }
            else {
                result = Rc4Codec.encrypt(plainText);
            }
        }
        catch (Exception e) {
            result = "";
        }
        return result;
    }
}
