/*
 * Measures text in display columns, where an ASCII char counts as half a column and any other char
 * as one. It also cuts text down to a column limit using the same rule.
 */
package com.ue.ad.lib.core.layout.util;

import android.text.TextUtils;

public class StringWidthUtils {

    private static boolean isAsciiChar(char c) {
        // Integer division by 128 gives zero only for chars 0 to 127.
        return c / 128 == 0;
    }

    public static double getTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        double textLength = 0;//text length
        char[] chars = text.toCharArray();
        if (chars.length > 0) {
            for (char c : chars) {
                textLength += isAsciiChar(c) ? 0.5 : 1;
            }
        }
        // Example: "ab" followed by one non-ASCII char gives 0.5 + 0.5 + 1 = 2, while "abc" gives
        // 1.5, which rounds up to 2.
        return Math.ceil(textLength);
    }

    public static String truncateToWidth(String text, int maxWidth) {
        try {
            if (TextUtils.isEmpty(text) || maxWidth < 1) {
                return "";
            }
            // Only a width strictly under the limit returns early. When the width equals the limit
            // the loop still runs, and it keeps every char because the unrounded sum can't exceed
            // the limit.
            if (maxWidth > getTextWidth(text)) {
                return text;
            }
            StringBuilder stringBuilder = new StringBuilder();
            char[] chars = text.toCharArray();
            double textLength = 0;//text length
            if (chars.length > 0) {
                for (char c : chars) {
                    textLength += isAsciiChar(c) ? 0.5 : 1;
                    // The char that would push the sum past maxWidth is dropped and ends the scan.
                    // For example, "abcde" with maxWidth 2 keeps "abcd" (sum 2.0) and stops at e
                    // (2.5).
                    if (textLength > maxWidth) {
                        break;
                    }
                    stringBuilder.append(c);
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback cuts by char count, not by width.
            return text.length() > maxWidth ? text.substring(0, maxWidth) : text;
        }
    }
}
