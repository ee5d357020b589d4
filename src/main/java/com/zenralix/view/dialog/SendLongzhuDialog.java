/*
 * Shows a centered confirmation dialog with left and right buttons, four fifths of the screen
 * wide, using the dialog_send_longzhu layout. Button labels from the constructor are applied in
 * onCreate, and only when they are non-empty. The listener and clickable setters need the button
 * views found in onCreate, so call them after the first show.
 */
package com.zenralix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.R;

public class SendLongzhuDialog extends Dialog {

    private View view;
    private TextView btn_left, btn_right;
    private String title, leftButtonText, rightButtonText;

    public SendLongzhuDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * The third argument labels the left button and the fourth labels the right one; the title is
     * only kept in a field.
     */
    public SendLongzhuDialog(Context context, String title, String leftButtonName, String cancelName) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.leftButtonText = leftButtonName;
        this.rightButtonText = cancelName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_send_longzhu, null);
        // On a 1080-pixel-wide screen this gives 1080 * 4 / 5 = 864 pixels of width, with the
        // height wrapping the content.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

        btn_left = (TextView) view.findViewById(R.id.dialog_twoButton_btn_left);
        btn_right = (TextView) view.findViewById(R.id.dialog_twoButton_btn_right);

        if (!TextUtils.isEmpty(leftButtonText)) {
            btn_left.setText(leftButtonText);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            btn_right.setText(rightButtonText);
        }
        getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);
    }

    /**
     * For String arguments this overload is chosen over Dialog.setTitle(CharSequence). It stores
     * the field and changes no view.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setOnLeftButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            btn_left.setOnClickListener(listener);
        }
    }

    /**
     * A null listener is ignored, which leaves any earlier listener in place.
     */
    public void setOnRightButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            btn_right.setOnClickListener(listener);
        }
    }

    public void setClickAble(boolean flag) {
        btn_right.setClickable(flag);
        btn_left.setClickable(flag);
    }

}
