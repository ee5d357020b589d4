/*
 * Shows or hides the soft keyboard for a given EditText through the input method service. Both
 * methods do nothing when the service cannot be obtained.
 */
package com.zenralix.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an EditText.
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field is focused first, because showSoftInput acts on the view that has focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard by the field's window token, and the field keeps its focus.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
