package com.zenralix.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the login and account screens.
 */
public class CheckUtils {

    // 8 to 12 characters, letters and digits only.
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{8,12}$");

    /**
     * A password must be 8-12 letters or digits.
     */
    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * Mainland mobile number, with the same rule as MobileUtil.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MobileUtil.isMobileNO(mobile.trim());
    }
}
