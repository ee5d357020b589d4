/*
 * Shows a centered two-button dialog with a title, four fifths of the screen wide. The title and
 * button labels are held in fields and copied into the views only in onCreate, so they must be set
 * before the first show. The listener setters and setClickAble act on button views that exist only
 * after onCreate.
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

public class PhoneCallDialog extends Dialog {

    private View view;
    private TextView tvTitle, btn_left, btn_right;
    private String title, leftButtonText, rightButtonText;

    public PhoneCallDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * The third argument labels the left button and the fourth labels the right one.
     */
    public PhoneCallDialog(Context context, String title, String leftButtonName, String cancelName) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.leftButtonText = leftButtonName;
        this.rightButtonText = cancelName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_phone_call, null);
        // The width uses integer math: 1080 * 4 / 5 = 864 pixels on a 1080-pixel-wide screen, and
        // the height wraps the content.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvTitle = (TextView) view.findViewById(R.id.dialog_twoButton_tv_title);
        btn_left = (TextView) view.findViewById(R.id.dialog_twoButton_btn_left);
        btn_right = (TextView) view.findViewById(R.id.dialog_twoButton_btn_right);


        // An empty or null text keeps whatever the layout defines for that view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(leftButtonText)) {
            btn_left.setText(leftButtonText);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            btn_right.setText(rightButtonText);
        }
        getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence). It only stores the
     * text, so once onCreate has run the shown title stays as it was.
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

    public void setOnRightButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            btn_right.setOnClickListener(listener);
        }
    }

    /**
     * Sets both buttons to the same clickable state; both views must already exist from onCreate.
     */
    public void setClickAble(boolean flag) {
        btn_right.setClickable(flag);
        btn_left.setClickable(flag);
    }

}
