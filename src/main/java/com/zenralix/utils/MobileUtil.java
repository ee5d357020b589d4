/*
 * Checks for an 11-digit number starting with 1 and then 3, 5, 8, 4 or 7.
 */
package com.zenralix.utils;

import java.util.regex.Pattern;

/**
 * 提供一个工具类来进行手机号码的验证
 */
public class MobileUtil {

    public static boolean isMobileNO(String mobiles) {

        String regEx = "^[1][35847]\\d{9}$";
        return Pattern.matches(regEx, mobiles);
    }
}
