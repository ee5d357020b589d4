/*
 * Shows a centered dialog with a title, a body text and one button, two thirds of the screen wide.
 * The texts come from the constructor or the setters and are copied into the views only in
 * onCreate, so they must be set before the dialog is first shown. The listener and clickable
 * setters act on the button view, which exists only after onCreate.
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

public class OneButtonDialog extends Dialog {

    private View view;
    private TextView tvTitle, tvContent, btn;
    /**
     * These texts are applied in onCreate; a null or empty value leaves the layout's own text in
     * place.
     */
    private String title,content,btnText;

    public OneButtonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public OneButtonDialog(Context context,String title,String content,String btnText) {
        super(context, R.style.CustomDialog);
        this.title=title;
        this.content=content;
        this.btnText=btnText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view = getLayoutInflater().inflate(R.layout.dialog_one_button, null);
        // The width uses integer math, multiplying before dividing: a 1080-pixel-wide screen gives
        // 1080 * 2 / 3 = 720 pixels, and the height follows the content.
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvTitle = (TextView) view.findViewById(R.id.dialog_oneButton_tv_title);
        tvContent = (TextView)view.findViewById(R.id.dialog_oneButton_tv_content);
        btn = (TextView) view.findViewById(R.id.dialog_oneButton_btn);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(btnText)) {
            btn.setText(btnText);
        }
        getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence), so a String argument resolves here and only
     * stores the field. Null or empty input is ignored, so an existing title cannot be cleared
     * this way.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title=title;
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content=content;
        }
    }

    public void setbtnText(String btnText) {
        if (!TextUtils.isEmpty(btnText)) {
            this.btnText=btnText;
        }
    }

    /**
     * Call this only after onCreate, because btn is looked up there. A null listener is ignored
     * rather than clearing the current one.
     */
    public void setOnButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            btn.setOnClickListener(listener);
        }
    }

    public void setClickAble(boolean flag) {
        btn.setClickable(flag);
    }

}
