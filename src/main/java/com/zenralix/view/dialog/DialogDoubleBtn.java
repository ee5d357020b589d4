/*
 * An alert dialog with a title, message and left and right buttons. The texts are stored in fields
 * by the constructor or the setters and are applied to the views only in onCreate, so changes made
 * after the dialog is first created are not shown. Both buttons forward clicks to one listener,
 * which must be set before any click. The dialog never dismisses itself; the listener decides what
 * happens.
 */
package com.zenralix.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 两个button
 */
public class DialogDoubleBtn extends AlertDialog {

    /**
     * Receives both button callbacks. It stays null until setOnDialogDoubleClickNextListener is
     * called.
     */
    private OnDialogDoubleClickNextListener setOnDialogDoubleClickNextListener;
    private String title;
    private String content;
    private String left;
    private String right;

    public void setOnDialogDoubleClickNextListener(OnDialogDoubleClickNextListener setOnDialogDoubleClickNextListener) {
        this.setOnDialogDoubleClickNextListener = setOnDialogDoubleClickNextListener;
    }

    public DialogDoubleBtn(Context context, String title, String content, String left, String right) {
        super(context,R.style.DefaultDialogStyle);
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
    }

    /**
     * With this constructor all texts start null, so the title is hidden and the layout's default
     * texts stay unless the setters are called first.
     */
    public DialogDoubleBtn(Context context) {
        super(context,R.style.DefaultDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog width is four fifths of the screen width in pixels, e.g. 1080 px gives
        // 1080*4/5 = 864 px. Multiplying before dividing keeps integer precision.
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_double_btn, null);
        setContentView(view, new LinearLayout.LayoutParams(display.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView dialog_double_btn_title = (TextView) view.findViewById(R.id.dialog_double_btn_title);
        TextView dialog_double_btn_content = (TextView) view.findViewById(R.id.dialog_double_btn_content);
        TextView dialog_double_btn_left = (TextView) view.findViewById(R.id.dialog_double_btn_left);
        TextView dialog_double_btn_right = (TextView) view.findViewById(R.id.dialog_double_btn_right);

        // A null or empty title removes the title view from the layout (GONE) instead of showing a
        // blank line.
        if (!TextUtils.isEmpty(title)){
            dialog_double_btn_title.setVisibility(View.VISIBLE);
            dialog_double_btn_title.setText(title);
        }else {
            dialog_double_btn_title.setVisibility(View.GONE);
        }

        // An empty content or button label leaves the text set in the layout XML.
        if (!TextUtils.isEmpty(content)){
            dialog_double_btn_content.setText(content);
        }

        if (!TextUtils.isEmpty(left)){
            dialog_double_btn_left.setText(left);
        }

        if (!TextUtils.isEmpty(right)){
            dialog_double_btn_right.setText(right);
        }

        // Only the listener is called. The dialog stays open unless the callback dismisses it.
        dialog_double_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setOnDialogDoubleClickNextListener.OnClickBtnRight(view);
            }
        });

        dialog_double_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setOnDialogDoubleClickNextListener.OnClickBtnLeft(view);
            }
        });
    }

    /**
     * This overloads AlertDialog's setTitle(CharSequence). A String argument resolves here and
     * only stores the text for the custom title view. Null or empty input is ignored, so these
     * setters cannot clear a value.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)){
            this.title = title;
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)){
            this.content = content;
        }
    }

    public void setLeftText(String left) {
        if (!TextUtils.isEmpty(left)){
            this.left = left;
        }
    }

    public void setRightText(String right) {
        if (!TextUtils.isEmpty(right)){
            this.right = right;
        }
    }

    /**
     * Callbacks for the two buttons, each given the button view that was clicked.
     */
    public interface OnDialogDoubleClickNextListener{
        void OnClickBtnRight(View v);
        void OnClickBtnLeft(View v);
    }
}
