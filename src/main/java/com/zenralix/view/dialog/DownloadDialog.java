/*
 * Builds a two-button confirmation dialog whose title, button captions, click listeners and
 * clickability are configured through setters. The setters store values in fields. onCreate
 * inflates the layout, then copies every field that is set onto the views, so anything set before
 * show() takes effect when the dialog is created. The listener and clickability setters also apply
 * straight to the buttons once they exist, while the text fields are read only in onCreate.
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

public class DownloadDialog extends Dialog {

    //各种Dialog对象和控件
    private View view;
    /**
     * Null or empty leaves the layout's own text in place.
     */
    private String titleText;
    private String okText;
    private String cancelText;

    private TextView tv_title;
    private TextView btnCancel;
    private TextView btnOk;

    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    /**
     * Boxed so that null means never set; onCreate then leaves the buttons' clickability as the
     * layout defines it.
     */
    private Boolean clickAble;

    public DownloadDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1 获取手机屏幕的宽和高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        //2 找到要展示的布局文件
        view = getLayoutInflater().inflate(R.layout.dialog_download_view, null);


        //3 Dialog的宽度为手机屏幕宽度的4/5
        setContentView(view, new LinearLayout.LayoutParams(dm.widthPixels * 4 / 5,LinearLayout.LayoutParams.WRAP_CONTENT));


        //4 初始化Dialog里面控件对象
        tv_title = (TextView) view.findViewById(R.id.download_tv_title);
        btnCancel = (TextView) view.findViewById(R.id.download_btn_cancel);
        btnOk = (TextView) view.findViewById(R.id.download_btn_yes);
        // Listeners set before show() are attached here, since the buttons are null until the
        // layout is inflated.
        if (okListener != null){
            btnOk.setOnClickListener(okListener);
        }
        if (cancelListener != null){
            btnCancel.setOnClickListener(cancelListener);
        }
        if (clickAble != null){
            btnCancel.setClickable(clickAble);
            btnOk.setClickable(clickAble);
        }

        //5 根据实际的情况, 设置控件内容
        if (!TextUtils.isEmpty(titleText)){
            tv_title.setText(titleText);
        }

        if (!TextUtils.isEmpty(okText)){
            btnOk.setText(okText);
        }

        if (!TextUtils.isEmpty(cancelText)){
            btnCancel.setText(cancelText);
        }

        //6 以动画的形式显示dialog
        getWindow().setWindowAnimations(R.style.DialogWindowStyleAnimScaleCenter);

    }

    //外部调用, 设置标题文字
    public void setTitleText(String str) {
        // Empty or null input is ignored, so a title once set cannot be cleared back to the layout
        // default.
        if (!TextUtils.isEmpty(str)) {
            titleText = str;
        }
    }

    //外部调用, 设置确定按钮文字
    public void setOkText(String str) {
        if (!TextUtils.isEmpty(str)) {
            okText = str;
        }
    }

    //外部调用, 设置取消按钮文字
    public void setCancelText(String str) {
        if (!TextUtils.isEmpty(str)) {
            cancelText = str;
        }
    }

    //外部调用, 设置确定按钮点击事件
    public void setOnOkListener(View.OnClickListener listener) {
        if (listener != null){
            okListener = listener;
            // Before onCreate the button is null and onCreate attaches the stored listener
            // instead; afterwards the listener is attached at once.
            if (btnOk != null){
                btnOk.setOnClickListener(listener);
            }
        }
    }

    //外部调用, 设置取消按钮点击事件
    public void setOnCancelListener(View.OnClickListener listener) {
        if (listener != null){
            cancelListener = listener;
            if (btnCancel != null){
                btnCancel.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置两个按钮是否可点击
     */
    public void setClickAble(boolean boo) {
        clickAble = boo;
        // btnOk serves as the check that onCreate has run; both buttons are looked up there
        // together.
        if (btnOk != null){
            btnCancel.setClickable(boo);
            btnOk.setClickable(boo);
        }
    }

}
