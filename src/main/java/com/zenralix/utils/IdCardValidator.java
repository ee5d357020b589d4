package com.zenralix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of mainland resident ID numbers (GB 11643-1999).
 */
public class IdCardValidator {

    // Weights of the first 17 digits, and the check character for each sum mod 11.
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An 18-character ID: 17 digits with a valid province code and birth date, then the check
     * character (digit or X) computed from the weighted sum mod 11.
     */
    public static boolean isValidate18Idcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        idcard = idcard.trim().toUpperCase(Locale.ROOT);
        if (!idcard.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        if (!isValidProvince(idcard.substring(0, 2))) {
            return false;
        }
        if (!isValidBirthday(idcard.substring(6, 14))) {
            return false;
        }
        return idcard.charAt(17) == getCheckCode(idcard.substring(0, 17));
    }

    /**
     * A legacy 15-digit ID: province code, then yyMMdd of a birth in the 1900s, then 3 digits.
     */
    public static boolean isValidate15Idcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        idcard = idcard.trim();
        if (!idcard.matches("^\\d{15}$")) {
            return false;
        }
        return isValidProvince(idcard.substring(0, 2))
                && isValidBirthday("19" + idcard.substring(6, 12));
    }

    /**
     * The check character for the first 17 digits.
     */
    static char getCheckCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isValidProvince(String code) {
        int c = Integer.parseInt(code);
        // 11-15, 21-23, 31-37, 41-46, 50-54, 61-65, 71 (Taiwan), 81-83 (HK, Macao, Taiwan residents)
        return (c >= 11 && c <= 15) || (c >= 21 && c <= 23) || (c >= 31 && c <= 37)
                || (c >= 41 && c <= 46) || (c >= 50 && c <= 54) || (c >= 61 && c <= 65)
                || c == 71 || (c >= 81 && c <= 83);
    }

    // yyyyMMdd, a real calendar date, not after today.
    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            return !format.parse(yyyyMMdd).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
