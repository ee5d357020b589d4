package com.zenralix.utils;

import java.util.regex.Pattern;

/**
 * String checks and formatting.
 */
public class StringUtils {

    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Hides the middle four digits of a phone number: 138****5678. Other strings are returned as
     * they are (null as "").
     */
    public static String dosubText(String tel) {
        if (tel == null) {
            return "";
        }
        if (tel.length() < 11) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    /**
     * Only Chinese characters (a "·" may join the parts of a name).
     */
    public static boolean isAllChinese(String s) {
        return s != null && CHINESE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /**
     * A valid mainland ID number: 18 characters with a correct check character, or the legacy
     * 15-digit form.
     */
    public static boolean isLegalIdCard(String s) {
        return IdCardValidator.isValidate18Idcard(s) || IdCardValidator.isValidate15Idcard(s);
    }

    /**
     * Letters and digits only; the callers check the length.
     */
    public static boolean isLegalPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }
}
