/*
 * Hashes a string's UTF-8 bytes with a MessageDigest algorithm chosen by name and returns the
 * digest as lowercase hex, two characters per byte; null input gives null.
 */
package app.util;

import com.hx.gs.lib.StringFog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("unused")
public final class HashUtil {
    public static String hexDigest(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringFog.decrypt(""));
            messageDigest.update(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] bs = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            // Each signed byte widens to int, and adding 256 maps -1 to 255; values below 16, such
            // as 0x0a, get a prefix appended before toHexString's single digit.
            for (int i : bs) {
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    sb.append(StringFog.decrypt(""));
                }
                sb.append(Integer.toHexString(i));
            }
            messageDigest.reset();
            return sb.toString().toLowerCase();
        }
        catch (NoSuchAlgorithmException ignored) {
            return "";
        }
    }
}
