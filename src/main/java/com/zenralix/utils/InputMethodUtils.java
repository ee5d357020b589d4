package com.zenralix.utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * EditText / input method helpers.
 */
public class InputMethodUtils {

    /**
     * Puts the cursor after the last character.
     */
    public static void setEditTextSelectionToEnd(EditText editText) {
        Editable text = editText.getText();
        editText.setSelection(text == null ? 0 : text.length());
    }
}
