package com.belnerel.ailockphone.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidatorUtil {

    // Mainland mobile number: 11 digits starting with 13-19.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // null is false, not an exception; spaces or a +86 prefix fail the match.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
