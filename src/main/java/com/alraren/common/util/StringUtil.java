package com.alraren.common.util;

import com.alraren.common.commonutils.DataUtil;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** s padded with padChar to length, on the left or the right: pad("3", "0", 2, true) is "03". */
    public static String pad(String s, String padChar, int length, boolean left) {
        // s must not be null.
        StringBuilder sb = new StringBuilder(s);
        // padChar must not be empty, or this loop never ends.
        while (sb.length() < length) {
            if (left) {
                // A padChar longer than one character can overshoot: pad("3", "00", 2, true) is
                // "003".
                sb.insert(0, padChar);
            } else {
                sb.append(padChar);
            }
        }
        return sb.toString();
    }

    /** Binary digits to int: "11111111" is 255. */
    public static int parseBinary(String binary) {
        // More than 31 digits, or any digit but 0 and 1, throws NumberFormatException.
        return Integer.parseInt(binary, 2);
    }

    public static int binaryToInt(String binary) {
        return parseBinary(binary);
    }

    public static int toRule(String binary) {
        return parseBinary(binary);
    }

    /** Bytes read as text (the lock's ASCII fields). */
    public static String bytesToString(byte[] bytes) {
        // UTF-8 reads ASCII bytes as the same characters.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String bytesToHex(byte[] bytes) {
        return DataUtil.toHex(bytes);
    }
}
