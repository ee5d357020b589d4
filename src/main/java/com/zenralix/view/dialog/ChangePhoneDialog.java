/*
 * A two-button prompt 4/5 of the screen wide. Its title and right button text come from the
 * constructor or setTitle and are applied in onCreate, keeping the layout's text when they are
 * empty. Views are looked up only in onCreate, so setOnRightButtonListener and setClickAble work
 * only after the dialog has been shown once.
 */
package com.zenralix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.R;

/*改变手机号码提示弹窗*/

public class ChangePhoneDialog extends Dialog {
    private String title;
    private String rightButtonText;
    private TextView tvTitle;
    private TextView btn_left;
    private TextView btn_right;
    private View view;

    public ChangePhoneDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public ChangePhoneDialog(Context context, String title, String rightButtonText) {
        super(context, R.style.CustomDialog);
        this.title = title;
        this.rightButtonText = rightButtonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_phone_change, null);
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = (TextView) view.findViewById(R.id.dialog_twoButton_tv_title);
        btn_right = (TextView) view.findViewById(R.id.dialog_twoButton_btn_right);

        // Empty or null strings leave the text from dialog_phone_change in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            btn_right.setText(rightButtonText);
        }

        this.getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Only stores the field, which onCreate reads on the first show. After that the on-screen
        // title does not change, and empty input keeps the previous value.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    /**
     * 设置右边Button上的点击监听事件
     *
     * @param listener
     */
    public void setOnRightButtonListener(View.OnClickListener listener) {
        // A null listener is ignored, so any listener already set is kept.
        if (listener != null) {
            btn_right.setOnClickListener(listener);
        }
    }

    /**
     * 设置弹窗按钮是否可以点击
     *
     * @param boo
     */
    public void setClickAble(boolean boo) {
        btn_right.setClickable(boo);
    }
}
