package com.alraren.common.commonutils;

/**
 * Hex text and bytes.
 */
public class DataUtil {

    /** Bytes as upper-case hex digits, two per byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xFF yields 0 to 255, so (byte) -1 prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }

    /** The lock key from its stored hex text (the inverse of toHex, any case). */
    public static byte[] generateLockKey(String hex) {
        // With an odd-length text the last digit is dropped. A pair that is not hex throws
        // NumberFormatException.
        byte[] key = new byte[hex.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return key;
    }

    /** value as upper-case hex, zero-padded to width digits. */
    public static String padHex(int value, int width) {
        // width is a minimum and a longer value is not cut: padHex(255, 1) is "FF".
        return String.format("%0" + width + "X", value);
    }

    public static int parseHex(String hex) {
        return Integer.parseInt(hex, 16);
    }
}
