/*
 * An alert dialog with a title, message and one button, used to show a notice. Its texts come from
 * the constructor or the setters and are copied into the views in onCreate, so later changes are
 * not shown once it is created. The button only forwards its click to the listener, which has to
 * be registered first.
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
 * 单个btn 主要用于弹出提示信息
 */

public class DialogSingleBtn extends AlertDialog {


    /**
     * Called on every button click. It is null until setOnDialogSingleClickNextListener is called.
     */
    private OnDialogSingleClickNextListener setOnDialogSingleClickNextListener;
    private String title;
    private String content;
    private String next;

    public DialogSingleBtn(Context context, String title, String content, String next) {
        super(context, R.style.DefaultDialogStyle);
        this.title = title;
        this.content = content;
        this.next = next;
    }

    /**
     * Leaves all texts null, so the title is hidden and the layout defaults stay unless the
     * setters run before show.
     */
    public DialogSingleBtn(Context context) {
        super(context,R.style.DefaultDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The width is 4/5 of the screen width, e.g. 720 px wide gives 576 px. The height wraps
        // the content.
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        View view = getLayoutInflater().inflate(R.layout.dialog_single_btn, null);
        setContentView(view, new LinearLayout.LayoutParams(display.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView dialog_single_btn_title = (TextView) view.findViewById(R.id.dialog_single_btn_title);
        TextView dialog_single_btn_content = (TextView) view.findViewById(R.id.dialog_single_btn_content);
        TextView dialog_single_btn_next = (TextView) view.findViewById(R.id.dialog_single_btn_next);

        // With no title the title view is GONE, so the message moves up instead of leaving a gap.
        if (!TextUtils.isEmpty(title)){
            dialog_single_btn_title.setVisibility(View.VISIBLE);
            dialog_single_btn_title.setText(title);
        }else {
            dialog_single_btn_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)){
            dialog_single_btn_content.setText(content);
        }

        // If the button text is empty, the label from the layout XML is kept.
        if (!TextUtils.isEmpty(next)){
            dialog_single_btn_next.setText(next);
        }

        dialog_single_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Closing the dialog is left to the listener.
                setOnDialogSingleClickNextListener.OnClickNext(view);
            }
        });
    }

    public void setOnDialogSingleClickNextListener(OnDialogSingleClickNextListener setOnDialogSingleClickNextListener) {
        this.setOnDialogSingleClickNextListener = setOnDialogSingleClickNextListener;
    }

    //设置btn文字
    public void setNextText(String next) {
        // Empty or null input is ignored, so the stored label cannot be reset to empty.
        if (!TextUtils.isEmpty(next)){
            this.next = next;
        }
    }

    /**
     * Takes precedence over AlertDialog's setTitle(CharSequence) for String arguments and only
     * updates the stored text used in onCreate.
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

    public interface OnDialogSingleClickNextListener{
        void OnClickNext(View v);
    }
}
