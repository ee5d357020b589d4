/*
 * Builds a dialog with a title, a message and one button, each hidden when its text is null or
 * empty. Text comes from the four-argument constructor or the setters and is applied to the views
 * once, in onCreate, so later text changes do not show. The button listener is stored for onCreate
 * and is also attached directly when the button already exists.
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

public class OneBtnDialog extends Dialog {

    //各种Dialog对象和控件
    private View view;

    private String strTitle;
    private String strContent;
    private String strBtn;

    private TextView tvTitle, tvContent, tvBtn;

    private View.OnClickListener btnListener;

    public OneBtnDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public OneBtnDialog(Context context, String strTitle, String strContent, String strBtn) {
        super(context, R.style.CustomDialog);

        this.strTitle = strTitle;
        this.strContent = strContent;
        this.strBtn = strBtn;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1 获取手机屏幕的宽和高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        //2 找到要展示的布局文件
        view = getLayoutInflater().inflate(R.layout.dialog_one_btn, null);


        //3 Dialog的宽度为手机屏幕宽度的4/5
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5,LinearLayout.LayoutParams.WRAP_CONTENT));


        //4 初始化Dialog里面控件对象
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_one_btn_title);
        tvContent = (TextView) view.findViewById(R.id.tv_dialog_one_btn_content);
        tvBtn = (TextView) view.findViewById(R.id.tv_dialog_one_btn_btn);
        // A listener set before show() is attached here, since tvBtn is only found now.
        if (btnListener != null) {
            tvBtn.setOnClickListener(btnListener);
        }

        //5 根据实际的情况, 设置控件内容
        if (!TextUtils.isEmpty(strTitle)){
            tvTitle.setText(strTitle);
        }else {
            // GONE drops the view from the layout, so the content moves up instead of leaving a
            // blank gap.
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(strContent)){
            tvContent.setText(strContent);
        }else {
            tvContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(strBtn)){
            tvBtn.setText(strBtn);
        }else {
            tvBtn.setVisibility(View.GONE);
        }

        //6 以动画的形式显示dialog
        getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);

    }

    //外部调用, 设置标题文字
    public void setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence); a String argument resolves here and only
        // updates strTitle, not the window title. Empty input is ignored, so text given to the
        // constructor cannot be blanked afterwards.
        if (!TextUtils.isEmpty(title)) {
            strTitle = title;
        }
    }

    //外部调用, 设置内容
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            strContent = content;
        }
    }

    //外部调用, 设置按钮文字
    public void setBtnText(String str) {
        if (!TextUtils.isEmpty(str)) {
            strBtn = str;
        }
    }

    //外部调用, 设置确定按钮点击事件
    public void setOnBtnListener(View.OnClickListener listener) {
        if (listener != null){
            btnListener = listener;
            // Null before onCreate, when the stored btnListener covers it instead.
            if (tvBtn != null) {
                tvBtn.setOnClickListener(listener);
            }
        }
    }
}
